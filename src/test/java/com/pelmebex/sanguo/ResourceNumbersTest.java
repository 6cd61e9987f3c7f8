/*
 * Checks that the packaged resources and the three R classes agree on every id. First it gathers
 * each int constant from the nested classes of the three R classes, except styleable, into a map
 * from "type/name" to id. A name that two R classes share must carry the same id. It also keeps
 * the highest entry seen for each type. Then it asks Resources for the name of each id in types 1
 * to 0x20 and requires R to give that name the same id.
 */
package com.pelmebex.sanguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every resource that aapt packaged sits at the number that the three R classes give its name. */
@RunWith(RobolectricTestRunner.class)
public class ResourceNumbersTest {
	@Test
	public void everyPackagedResourceKeepsItsRNumber() throws Exception {
		Map<String, Integer> numbers = new HashMap<>();
		Map<String, Integer> lastEntry = new HashMap<>();
		for (Class<?> r : new Class<?>[] { R.class, com.pelmebex.sanguo15.wugwan.R.class, com.cyberio.R.class }) {
			for (Class<?> type : r.getClasses()) {
				for (Field f : type.getFields()) {
					if (f.getType() == int.class && !type.getSimpleName().equals("styleable")) {
						int id = f.getInt(null);
						Integer before = numbers.put(type.getSimpleName() + "/" + f.getName(), id);
						assertTrue(r.getName() + " " + f.getName(), before == null || before == id);
						// The key is the hex of the id's top 16 bits and the value is its entry
						// number. For example, 0x7f040012 gives the key "7f04" and the value 0x12,
						// and merge keeps the largest entry per key.
						lastEntry.merge(Integer.toHexString(id >>> 16), id & 0xffff, Math::max);
					}
				}
			}
		}
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int found = 0;
		for (int type = 1; type <= 0x20; type++) {
			int last = lastEntry.getOrDefault(Integer.toHexString(0x7f00 | type), 0) + 64;
			for (int entry = 0; entry <= last; entry++) {
				int id = 0x7f000000 | type << 16 | entry;
				String name;
				try {
					name = res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
				} catch (Resources.NotFoundException e) {
					continue;
				}
				found++;
				assertEquals(name, Integer.valueOf(id), numbers.get(name));
			}
		}
		assertTrue("no packaged resources found", found > 0);
	}
}
