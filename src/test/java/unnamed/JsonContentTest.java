/*
 * Checks that JsonContent parses bytes or a string into an object view and serialises it back
 * through getBytesB. A top-level array is wrapped in an object under the key arrayValues. Text
 * that is not JSON, whether a bare word or an unclosed object, is refused with
 * UnsupportedEncodingException.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.UnsupportedEncodingException;
import org.junit.jupiter.api.Test;

class JsonContentTest {
	@Test
	void parsesAnObjectAndWritesItBack() throws Exception {
		JsonContent content = new JsonContent("{\"world\":301}".getBytes("UTF-8"));
		assertEquals(301, content.jsonView().getInt("world"));
		assertEquals("{\"world\":301}", new String(content.getBytesB(0), "UTF-8"));
	}

	@Test
	void wrapsAnArrayUnderArrayValues() throws Exception {
		JsonContent content = new JsonContent("[1,2]");
		assertEquals(2, content.jsonView().getJSONArray("arrayValues").getInt(1));
		assertEquals("{\"arrayValues\":[1,2]}", new String(content.getBytesB(0), "UTF-8"));
	}

	@Test
	void refusesTextThatIsNotJson() {
		assertThrows(UnsupportedEncodingException.class, () -> new JsonContent("world"));
		assertThrows(UnsupportedEncodingException.class, () -> new JsonContent("{world"));
	}
}
