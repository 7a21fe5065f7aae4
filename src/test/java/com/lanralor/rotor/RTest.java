/*
 * Reflectively walks every nested class of R and checks each static int field: its top byte must
 * be 0x7f, ids in one class share upper 16 bits that no other class uses, and no id repeats
 * anywhere.
 */
package com.lanralor.rotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;

class RTest {
  @Test
  void idsCarryPackageByteOneTypeBlockPerClassAndAreUnique() throws IllegalAccessException {
    Map<Integer, String> owners = new HashMap<>();
    Set<Integer> typeBlocks = new HashSet<>();
    for (Class<?> type : R.class.getDeclaredClasses()) {
      // Reset for each class; the first int id seen fixes that class's block.
      Integer block = null;
      for (Field field : type.getDeclaredFields()) {
        if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
          continue;
        }
        String name = type.getSimpleName() + "/" + field.getName();
        int id = field.getInt(null);
        assertEquals(0x7f, id >>> 24, name + " lacks the package byte 0x7f");
        if (block == null) {
          // Keeps the upper 16 bits, so 0x7f0e0003 gives 0x7f0e; add fails if an earlier class
          // already claimed it.
          block = id >>> 16;
          assertTrue(typeBlocks.add(block), name + " shares a type block with another class");
        }
        assertEquals(block.intValue(), id >>> 16, name + " lies outside its class's type block");
        // put returns the earlier owner, so duplicates across classes are caught too.
        String previous = owners.put(id, name);
        assertNull(previous, name + " shares its id with " + previous);
      }
    }
  }
}
