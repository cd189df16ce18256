package unnamed;

import net.runelite.rs.api.RSUsername;

public class CacheEntry2 implements Comparable, RSUsername {

	static final int DEFAULT_FLAG = 1;

	String normalizedName;

	String displayName;

	public String getDisplayNameValue() {
		return getDisplayName(-894890472);
	}

	public boolean isSameNameObject(Object username) {
		if (username instanceof CacheEntry2) {
			CacheEntry2 otherName = (CacheEntry2) username;
			if (this.normalizedName == null) {
				return null == otherName.normalizedName;
			} else if (null == otherName.normalizedName) {
				return false;
			} else if (hashCode() != otherName.hashCode()) {
				return false;
			} else {
				// both not null
				return normalizedName.equals(otherName.normalizedName);
			}
		}
		return false;
	}

	public String getDisplayName(int dummy) {
		try {
			return this.displayName;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vo.aq(" + ')');
		}
	}

	/** The bytes that the display name takes in a packet: one a character, and the closing 0. */
	public int encodedLength(int guard) {
		return this.displayName.length() + 1;
	}

	public String getNormalizedName(int dummy) {
		try {
			return this.normalizedName;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vo.ad(" + ')');
		}
	}

	public CacheEntry2(String dispName, LoginType loginType) {
		displayName = dispName;
		normalizedName = JsonContent.normalizeName(displayName, loginType, -27269583);
	}

	@Override
	public boolean equals(Object username) {
		try {
			if (username instanceof CacheEntry2) {
				CacheEntry2 otherName = (CacheEntry2) username;
				if (this.normalizedName == null) {
					return null == otherName.normalizedName;
				} else if (null == otherName.normalizedName) {
					return false;
				} else if (hashCode() != otherName.hashCode()) {
					return false;
				} else {
					return normalizedName.equals(otherName.normalizedName);
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vo.equals(" + ')');
		}
	}

	@Override
	public int hashCode() {
		try {
			return this.normalizedName == null ? 0 : this.normalizedName.hashCode();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vo.hashCode(" + ')');
		}
	}

	@Override
	public String toString() {
		try {
			return getDisplayName(1020171946);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vo.toString(" + ')');
		}
	}

	public String getDisplayNameCopy() {
		return getDisplayName(-1735268436);
	}

	@Override
	public int compareTo(Object object) {
		try {
			return compareKeys((CacheEntry2) object, -1733965647);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vo.compareTo(" + ')');
		}
	}

	public int compareNormalized(CacheEntry2 otherName) {
		if (null == this.normalizedName) {
			return otherName.normalizedName == null ? 0 : 1;
		} else if (otherName.normalizedName == null) {
			return -1;
		} else {
			return this.normalizedName.compareTo(otherName.normalizedName);
		}
	}

	public boolean matchesNormalizedObject(Object username) {
		if (username instanceof CacheEntry2) {
			CacheEntry2 otherName = (CacheEntry2) username;
			if (this.normalizedName == null) {
				return null == otherName.normalizedName;
			} else if (null == otherName.normalizedName) {
				return false;
			} else if (hashCode() != otherName.hashCode()) {
				return false;
			} else {
				// both not null
				return normalizedName.equals(otherName.normalizedName);
			}
		}
		return false;
	}

	public boolean matchesKeyObject(Object username) {
		if (username instanceof CacheEntry2) {
			CacheEntry2 otherName = (CacheEntry2) username;
			if (this.normalizedName == null) {
				return null == otherName.normalizedName;
			} else if (null == otherName.normalizedName) {
				return false;
			} else if (hashCode() != otherName.hashCode()) {
				return false;
			} else {
				// both not null
				return normalizedName.equals(otherName.normalizedName);
			}
		}
		return false;
	}

	public CacheEntry2(String name) {
		LoginType loginType = LoginType.TYPE_4;
		CacheEntry2 target = this;
		this.displayName = name;
		String normalized;
		if (null != this.displayName) {
			int start = 0;
			int end = this.displayName.length();
			// skip leading separators
			while (start < end) {
				char first = this.displayName.charAt(start);
				if ('\u00a0' != first && ' ' != first && first != '_' && first != '-') {
					break;
				}
				++start;
			}
			// skip trailing separators
			while (end > start) {
				char last = this.displayName.charAt(end - 1);
				if ('\u00a0' != last && ' ' != last && '_' != last && '-' != last) {
					break;
				}
				--end;
			}
			int trimmedLength = end - start;
			if (trimmedLength >= 1) {
				int maxLength;
				if (loginType == null) {
					maxLength = 12;
				} else {
					switch(loginType.code * -1512992761) {
						case 0:
							maxLength = 20;
							break;
						default:
							maxLength = 12;
					}
				}
				if (trimmedLength <= maxLength) {
					StringBuilder builder = new StringBuilder(trimmedLength);
					for (int stage1Index = start; stage1Index < end; ++stage1Index) {
						char ch = this.displayName.charAt(stage1Index);
						boolean allowed;
						if (Character.isISOControl(ch)) {
							allowed = false;
						} else if (!CameraSettings.isWordChar(ch, 945600256)) {
							char[] allowedChars = SlugChars.SYMBOLS;
							int index = 0;
							search: while (true) {
								if (index >= allowedChars.length) {
									char[] extraChars = SlugChars.EXTRA_SYMBOLS;
									for (int stage3Index = 0; stage3Index < extraChars.length; ++stage3Index) {
										char extra = extraChars[stage3Index];
										if (extra == ch) {
											allowed = true;
											break search;
										}
									}
									allowed = false;
									break;
								}
								char candidate = allowedChars[index];
								if (ch == candidate) {
									allowed = true;
									break;
								}
								++index;
							}
						} else {
							allowed = true;
						}
						if (allowed) {
							char mapped;
							switch(ch) {
								case ' ':
								case '-':
								case '_':
								case '\u00a0':
									mapped = '_';
									break;
								case '#':
								case '[':
								case ']':
									mapped = ch;
									break;
								case '\u00c0':
								case '\u00c1':
								case '\u00c2':
								case '\u00c3':
								case '\u00c4':
								case '\u00e0':
								case '\u00e1':
								case '\u00e2':
								case '\u00e3':
								case '\u00e4':
									mapped = 'a';
									break;
								case '\u00c7':
								case '\u00e7':
									mapped = 'c';
									break;
								case '\u00c8':
								case '\u00c9':
								case '\u00ca':
								case '\u00cb':
								case '\u00e8':
								case '\u00e9':
								case '\u00ea':
								case '\u00eb':
									mapped = 'e';
									break;
								case '\u00cd':
								case '\u00ce':
								case '\u00cf':
								case '\u00ed':
								case '\u00ee':
								case '\u00ef':
									mapped = 'i';
									break;
								case '\u00d1':
								case '\u00f1':
									mapped = 'n';
									break;
								case '\u00d2':
								case '\u00d3':
								case '\u00d4':
								case '\u00d5':
								case '\u00d6':
								case '\u00f2':
								case '\u00f3':
								case '\u00f4':
								case '\u00f5':
								case '\u00f6':
									mapped = 'o';
									break;
								case '\u00d9':
								case '\u00da':
								case '\u00db':
								case '\u00dc':
								case '\u00f9':
								case '\u00fa':
								case '\u00fb':
								case '\u00fc':
									mapped = 'u';
									break;
								case '\u00df':
									mapped = 'b';
									break;
								case '\u00ff':
								case '\u0178':
									mapped = 'y';
									break;
								default:
									mapped = Character.toLowerCase(ch);
							}
							char result = mapped;
							if ('\u0000' != result) {
								builder.append(result);
							}
						}
					}
					if (builder.length() == 0) {
						normalized = null;
					} else {
						normalized = builder.toString();
					}
				} else {
					normalized = null;
				}
			} else {
				normalized = null;
			}
		} else {
			normalized = null;
		}
		target.normalizedName = normalized;
	}

	public int leadingNormalizedHash() {
		if (null == this.normalizedName) {
			return 0;
		} else {
			return this.normalizedName.hashCode();
		}
	}

	public int normalizedHashCopy() {
		if (null == this.normalizedName) {
			return 0;
		} else {
			return this.normalizedName.hashCode();
		}
	}

	public String getRawName() {
		return this.displayName;
	}

	public String getRawNameText() {
		return getDisplayName(-33055704);
	}

	public int compareKeys(CacheEntry2 otherName, int padding) {
		try {
			if (null == this.normalizedName) {
				if (padding >= -1665938383) {
					throw new IllegalStateException();
				}
				if (otherName.normalizedName == null) {
					if (padding >= -1665938383) {
						throw new IllegalStateException();
					}
					return 0;
				}
				return 1;
			}
			if (otherName.normalizedName == null) {
				if (padding >= -1665938383) {
					throw new IllegalStateException();
				}
				return -1;
			}
			return this.normalizedName.compareTo(otherName.normalizedName);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vo.ap(" + ')');
		}
	}

	public int compareKeysObject(Object object) {
		return this.compareKeys((CacheEntry2) object, -1769183534);
	}

	public boolean hasNormalizedName(int dummy) {
		try {
			boolean present;
			if (null != this.normalizedName) {
				if (dummy == 476820635) {
					throw new IllegalStateException();
				}
				present = true;
			} else {
				present = false;
			}
			return present;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "vo.ak(" + ')');
		}
	}

	public String getKey() {
		return this.normalizedName;
	}

	public boolean hasKey() {
		return null != this.normalizedName;
	}

	public boolean isKeyPresent() {
		return null != this.normalizedName;
	}

	public int compareKeysTo(CacheEntry2 otherName) {
		if (null == this.normalizedName) {
			return otherName.normalizedName == null ? 0 : 1;
		} else if (otherName.normalizedName == null) {
			return -1;
		} else {
			return this.normalizedName.compareTo(otherName.normalizedName);
		}
	}

	public int keyHash() {
		if (null == this.normalizedName) {
			return 0;
		} else {
			return this.normalizedName.hashCode();
		}
	}

	@Override
	public String getName() {
		return getDisplayName(1020171946);
	}
}
