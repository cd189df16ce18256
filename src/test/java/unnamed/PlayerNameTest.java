package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class PlayerNameTest {
	@Test
	void twoSpellingsOfOneNameGiveOneKey() {
		CacheEntry2 typed = new CacheEntry2(" \u00c9lan Vit-Al ", LoginType.TYPE_4);
		CacheEntry2 stored = new CacheEntry2("elan_vit_al", LoginType.TYPE_4);
		assertEquals("elan_vit_al", typed.getNormalizedName(0));
		assertEquals(stored, typed);
		assertEquals(stored.hashCode(), typed.hashCode());
		assertNotEquals(new CacheEntry2("elan vital", LoginType.TYPE_4), typed);
	}

	@Test
	void dropsControlCharactersAndRefusesNamesTooLongOrEmpty() {
		assertEquals("a#b", JsonContent.normalizeName("a\u0007#B", null, 0));
		assertNull(JsonContent.normalizeName("abcdefghijklm", null, 0));
		assertNull(JsonContent.normalizeName(" _- ", null, 0));
	}
}
