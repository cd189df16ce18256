package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonContent implements ByteCodec
{
	public JSONObject jsonView()
	{
		return json;
	}

	@Override
	public byte[] getBytesB(int guard) throws UnsupportedEncodingException
	{
		try
		{
			if (json == null)
			{
				if (guard != 524737236)
				{
					throw new IllegalStateException();
				}

				return new byte[0];
			}

			return json.toString().getBytes("UTF-8");
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "tj.ad(" + ')');
		}
	}

	@Override
	public byte[] getBytesJ() throws UnsupportedEncodingException
	{
		if (json == null)
		{
			return new byte[0];
		}
		else
		{
			return json.toString().getBytes("UTF-8");
		}
	}

	void parseUtf8(byte[] bytes, int guard) throws UnsupportedEncodingException
	{
		try
		{
			this.parseJson(new String(bytes, "UTF-8"), 159107573);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "tj.ai(" + ')');
		}
	}

	@Override
	public ContentType getStateK()
	{
		return ContentType.JSON;
	}

	public JsonContent(JSONObject json)
	{
		this.json = json;
	}

	public JsonContent(byte[] bytes) throws UnsupportedEncodingException
	{
		this.parseUtf8(bytes, 2040345982);
	}

	void loadString(String text) throws UnsupportedEncodingException
	{
		try
		{
			if (text.charAt(0) == '{')
			{
				json = new JSONObject(text);
				return;
			}

			if (text.charAt(0) == '[')
			{
				JSONArray array = new JSONArray(text);
				json = new JSONObject();
				json.put("arrayValues", array);
				return;
			}

			throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
		}
		catch (JSONException e)
		{
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	void readString(String text) throws UnsupportedEncodingException
	{
		try
		{
			if (text.charAt(0) == '{')
			{
				json = new JSONObject(text);
				return;
			}

			if (text.charAt(0) == '[')
			{
				JSONArray array = new JSONArray(text);
				json = new JSONObject();
				json.put("arrayValues", array);
				return;
			}

			throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
		}
		catch (JSONException e)
		{
			throw new UnsupportedEncodingException(e.getMessage());
		}
	}

	@Override
	public ContentType getStateP()
	{
		return ContentType.JSON;
	}

	@Override
	public byte[] getBytesV() throws UnsupportedEncodingException
	{
		if (json == null)
		{
			return new byte[0];
		}
		else
		{
			return json.toString().getBytes("UTF-8");
		}
	}

	@Override
	public byte[] getBytesA() throws UnsupportedEncodingException
	{
		if (json == null)
		{
			return new byte[0];
		}
		else
		{
			return json.toString().getBytes("UTF-8");
		}
	}

	@Override
	public ContentType getStateQ(byte guard)
	{
		try
		{
			return ContentType.JSON;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "tj.aq(" + ')');
		}
	}

	void loadBytes(byte[] bytes) throws UnsupportedEncodingException
	{
		this.parseJson(new String(bytes, "UTF-8"), 1446533220);
	}

	void readBytes(byte[] bytes) throws UnsupportedEncodingException
	{
		this.parseJson(new String(bytes, "UTF-8"), 1103134195);
	}

	@Override
	public ContentType getStateG()
	{
		return ContentType.JSON;
	}

	public JsonContent(String text) throws UnsupportedEncodingException
	{
		this.parseJson(text, 1272300325);
	}

	void fromBytes(byte[] bytes) throws UnsupportedEncodingException
	{
		this.parseJson(new String(bytes, "UTF-8"), 549735935);
	}

	@Override
	public ContentType getStateN()
	{
		return ContentType.JSON;
	}

	void decodeBytes(byte[] bytes) throws UnsupportedEncodingException
	{
		this.parseJson(new String(bytes, "UTF-8"), 2072663903);
	}

	void parseJson(String text, int guard) throws UnsupportedEncodingException
	{
		try
		{
			try
			{
				if (text.charAt(0) == '{')
				{
					json = new JSONObject(text);
					return;
				}

				if (text.charAt(0) == '[')
				{
					if (guard == -942418921)
					{
						throw new IllegalStateException();
					}

					// a top-level array is wrapped in an object under the "arrayValues" key
					JSONArray array = new JSONArray(text);
					json = new JSONObject();
					json.put("arrayValues", array);
					return;
				}

				throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
			}
			catch (JSONException e)
			{
				throw new UnsupportedEncodingException(e.getMessage());
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "tj.ae(" + ')');
		}
	}

	public JSONObject jsonFor(byte guard)
	{
		try
		{
			return json;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "tj.au(" + ')');
		}
	}

	public JSONObject getJsonObject()
	{
		return json;
	}

	void parseBytes(byte[] bytes) throws UnsupportedEncodingException
	{
		this.parseJson(new String(bytes, "UTF-8"), 1987351709);
	}

	// Trims separators from both ends, checks the length against the login type's limit
	// and lowercases the rest, folding accented letters to plain ones.
	public static String normalizeName(CharSequence name, LoginType loginType, int guard)
	{
		try
		{
			if (name == null)
			{
				if (guard != 44736337)
				{
					return null;
				}
				else
				{
					throw new IllegalStateException();
				}
			}

			int start = 0;

			int end;
			for (end = name.length(); start < end; ++start)
			{
				if (guard == 44736337)
				{
					throw new IllegalStateException();
				}

				char leading = name.charAt(start);
				boolean leadingSeparator;
				if (leading != 160)
				{
					if (guard == 44736337)
					{
						throw new IllegalStateException();
					}

					if (leading != 32)
					{
						if (guard == 44736337)
						{
							throw new IllegalStateException();
						}

						if (leading != 95)
						{
							if (guard == 44736337)
							{
								throw new IllegalStateException();
							}

							if (leading == 45)
							{
								leadingSeparator = true;
							}
							else
							{
								leadingSeparator = false;
							}
						}
						else
						{
							leadingSeparator = true;
						}
					}
					else
					{
						leadingSeparator = true;
					}
				}
				else
				{
					leadingSeparator = true;
				}

				boolean skipLeading = leadingSeparator;
				if (!skipLeading)
				{
					break;
				}

				if (guard == 44736337)
				{
					throw new IllegalStateException();
				}
			}

			while (true)
			{
				if (end <= start)
				{
					break;
				}

				if (guard == 44736337)
				{
					throw new IllegalStateException();
				}

				char trailing = name.charAt(end - 1);
				boolean trailingSeparator;
				if (trailing != 160)
				{
					if (guard == 44736337)
					{
						throw new IllegalStateException();
					}

					if (trailing != 32)
					{
						if (guard == 44736337)
						{
							throw new IllegalStateException();
						}

						if (trailing != 95)
						{
							if (guard == 44736337)
							{
								throw new IllegalStateException();
							}

							if (trailing == 45)
							{
								if (guard == 44736337)
								{
									throw new IllegalStateException();
								}

								trailingSeparator = true;
							}
							else
							{
								trailingSeparator = false;
							}
						}
						else
						{
							trailingSeparator = true;
						}
					}
					else
					{
						trailingSeparator = true;
					}
				}
				else
				{
					trailingSeparator = true;
				}

				boolean skipTrailing = trailingSeparator;
				if (!skipTrailing)
				{
					break;
				}

				--end;
				if (guard == 44736337)
				{
					throw new IllegalStateException();
				}
			}

			int length = end - start;
			if (length >= 1)
			{
				if (guard == 44736337)
				{
					throw new IllegalStateException();
				}

				int trimmedLength = length;
				short maxLength;
				if (loginType == null)
				{
					if (guard == 44736337)
					{
						throw new IllegalStateException();
					}

					maxLength = 12;
				}
				else
				{
					switch (-1512992761 * loginType.code)
					{
						case 0:
							maxLength = 20;
							break;
						default:
							maxLength = 12;
					}
				}

				if (trimmedLength <= maxLength)
				{
					StringBuilder builder = new StringBuilder(length);

					for (int index = start; index < end; ++index)
					{
						if (guard == 44736337)
						{
							throw new IllegalStateException();
						}

						char current = name.charAt(index);
						boolean allowed;
						check:
						{
							if (Character.isISOControl(current))
							{
								if (guard == 44736337)
								{
									throw new IllegalStateException();
								}

								allowed = false;
							}
							else if (!CameraSettings.isWordChar(current, -930414471))
							{
								char[] symbols = SlugChars.SYMBOLS;

								for (int symbolIndex = 0; symbolIndex < symbols.length; ++symbolIndex)
								{
									if (guard == 44736337)
									{
										throw new IllegalStateException();
									}

									if (symbols[symbolIndex] == current)
									{
										allowed = true;
										break check;
									}
								}

								symbols = SlugChars.EXTRA_SYMBOLS;

								for (int symbolIndex = 0; symbolIndex < symbols.length; ++symbolIndex)
								{
									if (guard == 44736337)
									{
										throw new IllegalStateException();
									}

									if (symbols[symbolIndex] == current)
									{
										allowed = true;
										break check;
									}
								}

								allowed = false;
							}
							else
							{
								allowed = true;
							}
						}

						if (!allowed)
						{
							if (guard == 44736337)
							{
								throw new IllegalStateException();
							}
						}
						else
						{
							char mapped;
							switch (current)
							{
								case 32:
								case 45:
								case 95:
								case '\u00a0':
									mapped = 95;
									break;
								case 35:
								case 91:
								case 93:
									mapped = current;
									break;
								case 192:
								case 193:
								case 194:
								case 195:
								case 196:
								case 224:
								case 225:
								case 226:
								case 227:
								case 228:
									mapped = 97;
									break;
								case 199:
								case 231:
									mapped = 99;
									break;
								case 200:
								case 201:
								case 202:
								case 203:
								case 232:
								case 233:
								case 234:
								case 235:
									mapped = 101;
									break;
								case 205:
								case 206:
								case 207:
								case 237:
								case 238:
								case 239:
									mapped = 105;
									break;
								case 209:
								case 241:
									mapped = 110;
									break;
								case 210:
								case 211:
								case 212:
								case 213:
								case 214:
								case 242:
								case 243:
								case 244:
								case 245:
								case 246:
									mapped = 111;
									break;
								case 217:
								case 218:
								case 219:
								case 220:
								case 249:
								case 250:
								case 251:
								case 252:
									mapped = 117;
									break;
								case 223:
									mapped = 98;
									break;
								case 255:
								case 376:
									mapped = 121;
									break;
								default:
									mapped = Character.toLowerCase(current);
							}

							char result = mapped;
							if ('\u0000' == result)
							{
								if (guard == 44736337)
								{
									throw new IllegalStateException();
								}
							}
							else
							{
								builder.append(result);
							}
						}
					}

					if (builder.length() == 0)
					{
						if (guard == 44736337)
						{
							throw new IllegalStateException();
						}

						return null;
					}

					return builder.toString();
				}
			}

			return null;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "tj.aq(" + ')');
		}
	}

	JSONObject json;

	static int counter;

	static final String ARRAY_VALUES_KEY = "arrayValues";
}
