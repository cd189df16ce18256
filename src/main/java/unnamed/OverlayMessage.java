/*
 * Builds one overlay message from JSON: images requested through a UrlLoader with placement
 * rectangles, text labels with alignment, font and placement, a click rectangle with an endpoint
 * and named behaviour values, and meta properties split into int and string maps. The load methods
 * choose the layout by version, fill images and labels, then behaviour and meta, and for version 2
 * an id and priority. Each section runs in its own try, so a bad section is emptied or reset to
 * defaults while the rest still loads; only a missing "message" object in the older layout aborts,
 * clearing everything. Many steps exist in several copies, some taking a guard argument and
 * wrapping runtime exceptions with a location tag. A static helper also allocates four-layer scene
 * arrays held by other classes.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverlayMessage {
  /**
   * Meta keys whose values read as ints, with the strings "true" and "false" stored as 1 and 0; a
   * repeated key keeps its last value.
   */
  Map intProperties;
  /**
   * Meta keys whose values are neither ints nor "true"/"false", kept as text.
   */
  Map stringProperties;
  /**
   * Four floats; all zero after construction, set to 0, 0, 1, 1 by reset or a failed behaviour
   * section, and replaced by a new array whenever a behaviour object is read.
   */
  float[] clickBounds;
  /**
   * Appended to on every behaviour load and only emptied by reset or a failed behaviour section,
   * so loading twice keeps both sets.
   */
  ArrayList behaviours = new ArrayList();
  /**
   * Holds the parsed priority in scaled form; stays 0 unless a version-2 message supplies one.
   */
  int priority = 0;
  /**
   * WidgetEvents entries, one per image whose src was a valid URL.
   */
  ArrayList images;
  ArrayList labels;
  /**
   * Null until a behaviour object with an endpoint is read.
   */
  String endpoint;
  /**
   * Only a version-2 load sets this; it stays null otherwise.
   */
  String messageId;
  static final int MESSAGE_LAYOUT_LIMIT = 2;
  static final long LOW_11_BITS_MASK = 2047L;
  static final int MIN_VERSION = 2;

  /**
   * Starts with empty collections and a null endpoint; clickBounds starts as four zeros, not the
   * full rectangle that reset gives.
   */
  OverlayMessage() {
    this.images = new ArrayList();
    this.labels = new ArrayList();
    this.endpoint = null;
    this.clickBounds = new float[4];
    this.intProperties = new HashMap();
    this.stringProperties = new HashMap();
  }

  /**
   * The src URL goes to the loader's request and its result is kept on the entry, with placement
   * parsed alongside; a missing src key throws JSONException to the caller, while a malformed URL
   * drops only this image.
   */
  void addImageEntry(JSONObject json, UrlLoader assets) throws JSONException {
    try {
      WidgetEvents image = new WidgetEvents(this);
      image.target = assets.request((new URL(json.getString("src"))), 463943752);
      image.values = DataUtil.parseFloatArray(json, "placement", (byte) -3);
      this.images.add(image);
    } catch (MalformedURLException e) {
      // an image with a bad URL is skipped
    }
  }

  // Versions below 2 wrap the content in a "message" object with image and label lists;
  // version 2 has a single image and label and also carries an id and a priority.
  boolean loadMessage(JSONObject json, int version, UrlLoader assets) {
    // Versions above 2 take the same single-image branch as version 2 but never read an id or
    // priority, since that step checks for exactly 2.
    if (version < 2) {
      try {
        // Reassigning json means the behaviour and meta sections below are read from inside
        // "message" in this layout, not from the top level.
        json = json.getJSONObject("message");
      } catch (Exception e) {
        // Without the wrapper object nothing else can load, so every section is cleared and the
        // call reports failure.
        this.reset((byte) 41);
        return false;
      }

      try {
        this.addImages(json.getJSONArray("images"), assets, 1350277681);
      } catch (Exception e) {
        // Clearing also drops images that addImages had already added before the failing entry, so
        // a failure leaves no partial list.
        this.images.clear();
      }

      try {
        // Any label missing a required field aborts the loop in addLabels, and this catch then
        // empties the whole list.
        this.addLabels(json.getJSONArray("labels"), 1291986086);
      } catch (Exception e) {
        this.labels.clear();
      }
    } else {
      try {
        // Here the image is a single object; a missing "image" key throws from getJSONObject and
        // lands in the catch.
        this.addSingleImage(json.getJSONObject("image"), assets, 1619081491);
      } catch (Exception e) {
        this.images.clear();
      }

      try {
        this.addLabel(json.getJSONObject("label"), 875065305);
      } catch (Exception e) {
        this.labels.clear();
      }
    }

    try {
      // getJSONObject throws when "behaviour" is absent, so a message without one falls back to
      // the defaults below.
      this.addBehaviours(json.getJSONObject("behaviour"), -1832879979);
    } catch (Exception e) {
      // The defaults are no endpoint, the full 0, 0, 1, 1 click rectangle written into the current
      // array, and no behaviours.
      this.endpoint = null;
      this.clickBounds[0] = 0.0F;
      this.clickBounds[1] = 0.0F;
      this.clickBounds[2] = 1.0F;
      this.clickBounds[3] = 1.0F;
      this.behaviours.clear();
    }

    try {
      // optJSONObject returns null for a missing or non-object "meta", so meta is optional and the
      // maps are left as they were.
      if (json.optJSONObject("meta") != null) {
        this.addMetaProperties(json.getJSONObject("meta"), -1110616811);
      }
    } catch (Exception e) {
      this.intProperties.clear();
      this.stringProperties.clear();
    }

    if (version == 2) {
      try {
        // The id is stored before the priority is parsed, so a message with a valid id but a
        // priority like "high" keeps the id while priority stays unchanged; the empty catch hides
        // both failures.
        this.messageId = json.getString("id");
        // the priority is stored scaled; the getters undo the scaling
        this.priority = Integer.parseInt(json.getString("priority")) * 1716276757;
      } catch (Exception e) {
      }
    }

    // Returns true whenever the wrapper step passed, even if every section fell back to defaults.
    return true;
  }

  /**
   * A null list adds nothing; the guard only matters when it reaches 1403254672, and the values
   * passed by the loaders in this class are all below that.
   */
  void addImages(JSONArray list, UrlLoader assets, int guard) throws JSONException {
    try {
      if (null == list) {
        if (guard >= 1403254672) {
          throw new IllegalStateException();
        }
        return;
      }

      // Only MalformedURLException is skipped per entry; a missing src or a non-object element
      // stops the loop, leaving earlier entries in the list.
      for (int i = 0; i < list.length(); ++i) {
        try {
          JSONObject entry = list.getJSONObject(i);
          WidgetEvents image = new WidgetEvents(this);
          image.target = assets.request((new URL(entry.getString("src"))), 590203067);
          image.values = DataUtil.parseFloatArray(entry, "placement", (byte) -125);
          this.images.add(image);
        } catch (MalformedURLException e) {
          // an image with a bad URL is skipped
        }
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "if.ap(" + ')');
    }
  }

  // Every key besides the click bounds and the endpoint becomes a behaviour:
  // numbers and booleans as int values, anything else as text.
  void loadBehaviour(JSONObject json) throws JSONException {
    // A null object changes nothing. clickBounds is replaced before endpoint is read, so an object
    // lacking endpoint throws with the new click rectangle already in place.
    if (null != json) {
      this.clickBounds = DataUtil.parseFloatArray(json, "clickbounds", (byte) -88);
      this.endpoint = json.getString("endpoint");
      // getNames gives null for an empty object, but then json.length() is 0 and the loop body
      // never indexes it.
      String[] names = JSONObject.getNames(json);

      for (int i = 0; i < json.length(); ++i) {
        if (!names[i].equals("clickbounds") && !names[i].equals("endpoint")) {
          try {
            // Values getInt cannot read fall through to the string attempt; values neither call
            // can read are silently dropped.
            int value = json.getInt(names[i]);
            this.behaviours.add(new CharValidator(this, names[i], value));
          } catch (Exception e) {
            try {
              String text = json.getString(names[i]);
              // A value that is the string "false" becomes an int behaviour of 0, while a string
              // such as "Go" becomes a text behaviour.
              if (text.equals("true")) {
                this.behaviours.add(new CharValidator(this, names[i], 1));
              } else if (text.equals("false")) {
                this.behaviours.add(new CharValidator(this, names[i], 0));
              } else {
                this.behaviours.add(new TextComponent(this, names[i], text));
              }
            } catch (Exception ignored) {
            }
          }
        }
      }

    }
  }

  /**
   * Same steps as addImageEntry, with runtime exceptions wrapped.
   */
  void addSingleImage(JSONObject json, UrlLoader assets, int guard) throws JSONException {
    try {
      try {
        WidgetEvents image = new WidgetEvents(this);
        image.target = assets.request((new URL(json.getString("src"))), 1039707330);
        image.values = DataUtil.parseFloatArray(json, "placement", (byte) -111);
        this.images.add(image);
      } catch (MalformedURLException e) {
        // an image with a bad URL is skipped
      }

    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "if.an(" + ')');
    }
  }

  /**
   * Unlike addLabel, every field here is required: a label missing text, align_x, align_y or font
   * throws out of the loop with earlier labels already added. A null list returns whichever branch
   * the guard takes.
   */
  void addLabels(JSONArray list, int guard) throws JSONException {
    try {
      if (null == list) {
        if (guard == -1391800199) {
          return;
        }
        return;
      }

      for (int i = 0; i < list.length(); ++i) {
        JSONObject entry = list.getJSONObject(i);
        ConfigEntry label = new ConfigEntry(this);
        label.label = entry.getString("text");
        // Alignment strings go through TextComponent.parseAlignment and are stored scaled, x in
        // width and y in height; the font number is likewise scaled into flags.
        label.width = TextComponent.parseAlignment(entry.getString("align_x"), (byte) -40) * 559887969;
        label.height = TextComponent.parseAlignment(entry.getString("align_y"), (byte) -95) * 1279823965;
        label.flags = entry.getInt("font") * -770958191;
        label.coords = DataUtil.parseFloatArray(entry, "placement", (byte) -99);
        this.labels.add(label);
      }

    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "if.aj(" + ')');
    }
  }

  /**
   * Uses opt reads, so a missing text gives an empty string and a missing font gives 0 instead of
   * failing.
   */
  void addLabel(JSONObject json, int guard) throws JSONException {
    try {
      ConfigEntry label = new ConfigEntry(this);
      label.label = json.optString("text");
      label.width = TextComponent.parseAlignment(json.optString("align_x"), (byte) -106) * 559887969;
      label.height = TextComponent.parseAlignment(json.optString("align_y"), (byte) -112) * 1279823965;
      label.flags = json.optInt("font") * -770958191;
      label.coords = DataUtil.parseFloatArray(json, "placement", (byte) 13);
      this.labels.add(label);
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "if.av(" + ')');
    }
  }

  /**
   * Returns messageId as is, null when no version-2 id was read.
   */
  String getMessageIdOrDefault(int guard) {
    try {
      return this.messageId;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "if.aq(" + ')');
    }
  }

  // Numbers and booleans go to the int properties, anything else to the string properties.
  void addMetaProperties(JSONObject json, int guard) throws JSONException {
    try {
      String[] names = JSONObject.getNames(json);

      for (int i = 0; i < json.length(); ++i) {
        // Throws on the first key only when the guard is exactly 2061659125; no loader in this
        // class passes that value.
        if (guard == 2061659125) {
          throw new IllegalStateException();
        }

        try {
          int value = json.getInt(names[i]);
          this.intProperties.put(names[i], value);
        } catch (Exception e) {
          try {
            String text = json.optString(names[i]);
            if (text.equals("true")) {
              this.intProperties.put(names[i], 1);
            } else if (text.equals("false")) {
              this.intProperties.put(names[i], 0);
            } else {
              // A repeated name overwrites the earlier value in either map, but a key that changes
              // type between two loads ends up in both maps.
              this.stringProperties.put(names[i], text);
            }
          } catch (Exception ignored) {
          }
        }
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "if.ai(" + ')');
    }
  }

  /**
   * Puts every section back to its defaults: no endpoint, the full click rectangle, and every list
   * and map empty.
   */
  void reset(byte guard) {
    try {
      this.endpoint = null;
      this.clickBounds[0] = 0.0F;
      this.clickBounds[1] = 0.0F;
      this.clickBounds[2] = 1.0F;
      this.clickBounds[3] = 1.0F;
      this.behaviours.clear();
      this.images.clear();
      this.labels.clear();
      this.intProperties.clear();
      this.stringProperties.clear();
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "if.ag(" + ')');
    }
  }

  /**
   * Returns messageId, as getMessageKey and currentMessageId also do.
   */
  String getIdentifier() {
    return this.messageId;
  }

  /**
   * Same behaviour parsing as loadBehaviour; the same null, empty-object and missing-endpoint
   * cases apply.
   */
  void parseBehaviour(JSONObject json) throws JSONException {
    if (null != json) {
      this.clickBounds = DataUtil.parseFloatArray(json, "clickbounds", (byte) 44);
      this.endpoint = json.getString("endpoint");
      String[] names = JSONObject.getNames(json);

      for (int i = 0; i < json.length(); ++i) {
        if (!names[i].equals("clickbounds") && !names[i].equals("endpoint")) {
          try {
            int value = json.getInt(names[i]);
            this.behaviours.add(new CharValidator(this, names[i], value));
          } catch (Exception e) {
            try {
              String text = json.getString(names[i]);
              if (text.equals("true")) {
                this.behaviours.add(new CharValidator(this, names[i], 1));
              } else if (text.equals("false")) {
                this.behaviours.add(new CharValidator(this, names[i], 0));
              } else {
                this.behaviours.add(new TextComponent(this, names[i], text));
              }
            } catch (Exception ignored) {
            }
          }
        }
      }

    }
  }

  String getMessageKey() {
    return this.messageId;
  }

  /**
   * Yields 0 when no priority was read, since 0 times any factor is 0.
   */
  int getPriority() {
    return this.priority * -1097199299;
  }

  String currentMessageId() {
    return this.messageId;
  }

  /**
   * Same value as getPriority, with runtime exceptions wrapped.
   */
  int getRank(int guard) {
    try {
      return this.priority * -1097199299;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "if.ad(" + ')');
    }
  }

  /**
   * Same steps as loadMessage, except a guard of exactly -475235476 throws IllegalStateException;
   * for a version below 2 that happens before anything loads and, as a runtime exception, leaves
   * wrapped through the outer catch.
   */
  boolean loadMessageGuarded(JSONObject json, int version, UrlLoader assets, int guard) {
    try {
      if (version < 2) {
        if (guard == -475235476) {
          throw new IllegalStateException();
        }

        try {
          json = json.getJSONObject("message");
        } catch (Exception e) {
          this.reset((byte) 104);
          return false;
        }

        try {
          this.addImages(json.getJSONArray("images"), assets, 803825893);
        } catch (Exception e) {
          this.images.clear();
        }

        try {
          this.addLabels(json.getJSONArray("labels"), 731614484);
        } catch (Exception e) {
          this.labels.clear();
        }
      } else {
        try {
          this.addSingleImage(json.getJSONObject("image"), assets, 1619081491);
        } catch (Exception e) {
          this.images.clear();
        }

        try {
          this.addLabel(json.getJSONObject("label"), 36137201);
        } catch (Exception e) {
          this.labels.clear();
        }
      }

      try {
        this.addBehaviours(json.getJSONObject("behaviour"), -1778264859);
      } catch (Exception e) {
        this.endpoint = null;
        this.clickBounds[0] = 0.0F;
        this.clickBounds[1] = 0.0F;
        this.clickBounds[2] = 1.0F;
        this.clickBounds[3] = 1.0F;
        this.behaviours.clear();
      }

      try {
        if (json.optJSONObject("meta") != null) {
          // A throw here is caught by the catch below, so instead of escaping it just empties both
          // property maps.
          if (guard == -475235476) {
            throw new IllegalStateException();
          }

          this.addMetaProperties(json.getJSONObject("meta"), -1661873825);
        }
      } catch (Exception e) {
        this.intProperties.clear();
        this.stringProperties.clear();
      }

      if (version == 2) {
        // This throw is outside any inner try, so it escapes wrapped, after images, labels,
        // behaviour and meta have loaded.
        if (guard == -475235476) {
          throw new IllegalStateException();
        }

        try {
          this.messageId = json.getString("id");
          this.priority = Integer.parseInt(json.getString("priority")) * 1716276757;
        } catch (Exception e) {
        }
      }

      return true;
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "if.ak(" + ')');
    }
  }

  /**
   * Same sequence and fallbacks as loadMessage, without a guard.
   */
  boolean parseMessage(JSONObject json, int version, UrlLoader assets) {
    if (version < 2) {
      try {
        json = json.getJSONObject("message");
      } catch (Exception e) {
        this.reset((byte) 21);
        return false;
      }

      try {
        this.addImages(json.getJSONArray("images"), assets, -1327266660);
      } catch (Exception e) {
        this.images.clear();
      }

      try {
        this.addLabels(json.getJSONArray("labels"), 1193742749);
      } catch (Exception e) {
        this.labels.clear();
      }
    } else {
      try {
        this.addSingleImage(json.getJSONObject("image"), assets, 1619081491);
      } catch (Exception e) {
        this.images.clear();
      }

      try {
        this.addLabel(json.getJSONObject("label"), 1575764664);
      } catch (Exception e) {
        this.labels.clear();
      }
    }

    try {
      this.addBehaviours(json.getJSONObject("behaviour"), -1919409222);
    } catch (Exception e) {
      this.endpoint = null;
      this.clickBounds[0] = 0.0F;
      this.clickBounds[1] = 0.0F;
      this.clickBounds[2] = 1.0F;
      this.clickBounds[3] = 1.0F;
      this.behaviours.clear();
    }

    try {
      if (json.optJSONObject("meta") != null) {
        this.addMetaProperties(json.getJSONObject("meta"), 335499408);
      }
    } catch (Exception e) {
      this.intProperties.clear();
      this.stringProperties.clear();
    }

    if (version == 2) {
      try {
        this.messageId = json.getString("id");
        this.priority = Integer.parseInt(json.getString("priority")) * 1716276757;
      } catch (Exception e) {
      }
    }

    return true;
  }

  /**
   * A null list adds nothing; each element needs an src, and only malformed URLs are skipped.
   */
  void addImagesFromArray(JSONArray list, UrlLoader assets) throws JSONException {
    if (null != list) {
      for (int i = 0; i < list.length(); ++i) {
        try {
          JSONObject entry = list.getJSONObject(i);
          WidgetEvents image = new WidgetEvents(this);
          image.target = assets.request((new URL(entry.getString("src"))), 93231527);
          image.values = DataUtil.parseFloatArray(entry, "placement", (byte) 38);
          this.images.add(image);
        } catch (MalformedURLException e) {
          // an image with a bad URL is skipped
        }
      }

    }
  }

  /**
   * Same as addImagesFromArray.
   */
  void addImageList(JSONArray list, UrlLoader assets) throws JSONException {
    if (null != list) {
      for (int i = 0; i < list.length(); ++i) {
        try {
          JSONObject entry = list.getJSONObject(i);
          WidgetEvents image = new WidgetEvents(this);
          image.target = assets.request((new URL(entry.getString("src"))), 1754731341);
          image.values = DataUtil.parseFloatArray(entry, "placement", (byte) -92);
          this.images.add(image);
        } catch (MalformedURLException e) {
          // an image with a bad URL is skipped
        }
      }

    }
  }

  /**
   * Same single-image steps as addImageEntry.
   */
  void addImageFromObject(JSONObject json, UrlLoader assets) throws JSONException {
    try {
      WidgetEvents image = new WidgetEvents(this);
      image.target = assets.request((new URL(json.getString("src"))), 1671589102);
      image.values = DataUtil.parseFloatArray(json, "placement", (byte) -56);
      this.images.add(image);
    } catch (MalformedURLException e) {
      // an image with a bad URL is skipped
    }

  }

  // Reads up to four floats, defaulting to the full rectangle (0, 0, 1, 1).
  static float[] parseFloatRect(JSONObject json, String key) throws JSONException {
    float[] rect = new float[4];

    try {
      // getJSONArray throws when the key is missing or not an array, which the catch turns into
      // the full rectangle; a short array such as [0.25, 0.5] gives 0.25, 0.5, 1, 1.
      JSONArray values = json.getJSONArray(key);
      rect[0] = (float) values.optDouble(0, 0.0D);
      rect[1] = (float) values.optDouble(1, 0.0D);
      rect[2] = (float) values.optDouble(2, 1.0D);
      rect[3] = (float) values.optDouble(3, 1.0D);
    } catch (JSONException e) {
      rect[0] = 0.0F;
      rect[1] = 0.0F;
      rect[2] = 1.0F;
      rect[3] = 1.0F;
    }

    return rect;
  }

  void appendImageObject(JSONObject json, UrlLoader assets) throws JSONException {
    try {
      WidgetEvents image = new WidgetEvents(this);
      image.target = assets.request((new URL(json.getString("src"))), 547431749);
      image.values = DataUtil.parseFloatArray(json, "placement", (byte) -57);
      this.images.add(image);
    } catch (MalformedURLException e) {
      // an image with a bad URL is skipped
    }
  }

  /**
   * Required-field label parsing as in addLabels, without guard or wrapping; a null list adds
   * nothing.
   */
  void addLabelsFromArray(JSONArray list) throws JSONException {
    if (null != list) {
      for (int i = 0; i < list.length(); ++i) {
        JSONObject entry = list.getJSONObject(i);
        ConfigEntry label = new ConfigEntry(this);
        label.label = entry.getString("text");
        label.width = TextComponent.parseAlignment(entry.getString("align_x"), (byte) -29) * 559887969;
        label.height = TextComponent.parseAlignment(entry.getString("align_y"), (byte) -12) * 1279823965;
        label.flags = entry.getInt("font") * -770958191;
        label.coords = DataUtil.parseFloatArray(entry, "placement", (byte) 53);
        this.labels.add(label);
      }
    }
  }

  /**
   * Same int-then-text split as addMetaProperties, without guard or wrapping; json must not be
   * null, since length() is called on it.
   */
  void addProperties(JSONObject json) throws JSONException {
    String[] names = JSONObject.getNames(json);

    for (int i = 0; i < json.length(); ++i) {
      int value;
      try {
        value = json.getInt(names[i]);
        this.intProperties.put(names[i], value);
      } catch (Exception e) {
        try {
          String text = json.optString(names[i]);
          if (text.equals("true")) {
            this.intProperties.put(names[i], 1);
          } else if (text.equals("false")) {
            this.intProperties.put(names[i], 0);
          } else {
            this.stringProperties.put(names[i], text);
          }
        } catch (Exception ignored) {
        }
      }
    }

  }

  /**
   * Same reset as reset(byte), without wrapping.
   */
  void clearAll() {
    this.endpoint = null;
    this.clickBounds[0] = 0.0F;
    this.clickBounds[1] = 0.0F;
    this.clickBounds[2] = 1.0F;
    this.clickBounds[3] = 1.0F;
    this.behaviours.clear();
    this.images.clear();
    this.labels.clear();
    this.intProperties.clear();
    this.stringProperties.clear();
  }

  /**
   * Same defaults and example as parseFloatRect.
   */
  static float[] readFloatRect(JSONObject json, String key) throws JSONException {
    float[] rect = new float[4];

    try {
      JSONArray values = json.getJSONArray(key);
      rect[0] = (float) values.optDouble(0, 0.0D);
      rect[1] = (float) values.optDouble(1, 0.0D);
      rect[2] = (float) values.optDouble(2, 1.0D);
      rect[3] = (float) values.optDouble(3, 1.0D);
    } catch (JSONException e) {
      rect[0] = 0.0F;
      rect[1] = 0.0F;
      rect[2] = 1.0F;
      rect[3] = 1.0F;
    }

    return rect;
  }

  /**
   * Unlike loadBehaviour, the guard can end the loop at its first key: a value of -1047748749 or
   * more returns after clickBounds and endpoint are set but before any behaviour is added. The
   * loaders in this class pass smaller values, so every check in the loop is skipped.
   */
  void addBehaviours(JSONObject json, int guard) throws JSONException {
    try {
      // A null object returns on either branch.
      if (null == json) {
        if (guard >= -1047748749) {
          return;
        }
        return;
      }

      this.clickBounds = DataUtil.parseFloatArray(json, "clickbounds", (byte) -63);
      this.endpoint = json.getString("endpoint");
      String[] names = JSONObject.getNames(json);

      for (int i = 0; i < json.length(); ++i) {
        if (guard >= -1047748749) {
          return;
        }

        if (!names[i].equals("clickbounds")) {
          if (guard >= -1047748749) {
            throw new IllegalStateException();
          }

          if (!names[i].equals("endpoint")) {
            if (guard >= -1047748749) {
              throw new IllegalStateException();
            }

            try {
              int value = json.getInt(names[i]);
              this.behaviours.add(new CharValidator(this, names[i], value));
            } catch (Exception e) {
              try {
                String text = json.getString(names[i]);
                if (text.equals("true")) {
                  this.behaviours.add(new CharValidator(this, names[i], 1));
                } else if (text.equals("false")) {
                  if (guard >= -1047748749) {
                    throw new IllegalStateException();
                  }

                  this.behaviours.add(new CharValidator(this, names[i], 0));
                } else {
                  this.behaviours.add(new TextComponent(this, names[i], text));
                }
              } catch (Exception ignored) {
              }
            }
          }
        }
      }
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "if.ab(" + ')');
    }
  }

  // Allocates fresh per-plane scene arrays.
  static void initTileArrays(int guard) {
    try {
      // generation is set to a fixed constant before the arrays are replaced.
      ObjectModelRenderer.generation = 1832477041;
      // Each of these is 4 by 104 by 104; assigning new arrays drops all earlier contents, and any
      // code keeping a reference to an old array keeps reading the old data.
      ObjectModelRenderer.overlayIds = new short[4][104][104];
      ObjectModelRenderer.underlayIds = new short[4][104][104];
      ObjectModelRenderer.overlayShapes = new byte[4][104][104];
      TextEditor.glyphTable = new byte[4][104][104];
      // These two use 105 per side, one more than the 104-sized arrays; int[4][105][105] alone
      // holds 44,100 ints.
      SceneryBuilder.tileHeights = new int[4][105][105];
      WorldMapMaskCache.sharedMasks = new byte[4][105][105];
      ObjectModelRenderer.tileShades = new int[105][105];
      // Five separate 104-entry int rows, each freshly zeroed.
      ObjectModelRenderer.scratchA = new int[104];
      ObjectModelRenderer.scratchB = new int[104];
      ObjectModelRenderer.scratchC = new int[104];
      ObjectModelRenderer.scratchD = new int[104];
      ObjectModelRenderer.scratchE = new int[104];
    } catch (RuntimeException e) {
      throw ExceptionWrapper.wrap(e, "if.aq(" + ')');
    }
  }
}
