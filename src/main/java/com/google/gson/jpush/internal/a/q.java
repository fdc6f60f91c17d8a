/*
 * Builds a reflective adapter for non-primitive types: a(k, a) gets an ae from a_3 and pairs it
 * with a name-to-field map in a new s. The map comes from walking the class and each superclass up
 * to Object and making one r per name of every field that c leaves usable in some direction. Field
 * types are resolved against the current type token, so inherited fields see the subtype's
 * arguments. Names come from the c annotation or from b_3, and a name claimed twice throws
 * IllegalArgumentException.
 */
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.a.a;
import com.google.gson.jpush.al;
import com.google.gson.jpush.am;
import com.google.gson.jpush.annotations.c;
import com.google.gson.jpush.internal.ae;
import com.google.gson.jpush.internal.af;
import com.google.gson.jpush.internal.f;
import com.google.gson.jpush.j;
import com.google.gson.jpush.k;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q implements am {
  private static final String z;
  /**
   * Read by both a(k, a) and access$2400.
   */
  final f a_3;
  private final j b_3;
  private final com.google.gson.jpush.internal.s c;

  static {
    // XOR-decodes the obfuscated string constant with a five-value key
    char[] chars = "".toCharArray();
    int length = chars.length;
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 56;
          break;
        case 1:
          key = 125;
          break;
        case 2:
          key = 111;
          break;
        case 3:
          key = 51;
          break;
        default:
          key = 25;
          break;
      }
      chars[i] = (char) (key ^ chars[i]);
      i++;
    } while (length > i);
    z = new String(chars).intern();
  }

  public q(f constructor,
      j fieldNamingPolicy, com.google.gson.jpush.internal.s excluder) {
    this.a_3 = constructor;
    this.b_3 = fieldNamingPolicy;
    this.c = excluder;
  }

  // Uses the adapter named by the field's annotation if there is one, else asks the context
  static al access$2400(q factory, k context, Field field, a fieldType) {
    com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
    if (annotation != null) {
      al adapter = g.a(factory.a_3, context, fieldType, annotation);
      if (adapter != null) {
        return adapter;
      }
    }
    return context.a(fieldType);
  }

  /**
   * Without annotation c this yields one name from b_3; with it, annotation.a() comes first, then
   * each alternate in order. Index 0 is the only name later bound for serializing.
   */
  private List<String> a(Field f) {
	  c annotation = f.getAnnotation(c.class);
	  List<String> set = new LinkedList<String>();
	    if (annotation == null) {
	      set.add(this.b_3.a(f));
	    } else {
	      set.add(annotation.a());
	      for (String alternate : annotation.b()) {
		        set.add(alternate);
		  }
	    }
	    return set;
  }
  
  private Map<String, t> a(k context,
      a<?> type, Class<?> raw) {
    Map<String, t> result = new LinkedHashMap<String, t>();
    // An interface has no instance fields to bind, so the map stays empty.
    if (raw.isInterface()) {
      return result;
    }

    Type declaredType = type.b();
    a<?> actType = type;
    // Object's own fields are never scanned, since the loop stops on reaching it.
    while (raw != Object.class) {
      Field[] fields = raw.getDeclaredFields();
      for (Field field : fields) {
        boolean serialize = a(field, true);
        boolean deserialize = a(field, false);
        // A field is kept if c allows it in at least one direction.
        if (!serialize && !deserialize) {
          continue;
        }
        // Lets r read and write private fields.
        field.setAccessible(true);
        // Resolves the field's generic type against actType.b() and raw, so type variables
        // declared by raw are seen as the current token supplies them.
        Type fieldType = com.google.gson.jpush.internal.b.a(actType.b(), raw, field.getGenericType());
        List<String> fieldNames = a(field);
        // Holds the first entry this field displaced, if any.
        t previous = null;
        for (int i = 0, size = fieldNames.size(); i < size; ++i) {
          String name = fieldNames.get(i);
          if (i != 0) serialize = false; // only serialize the default name
          a<?> fieldToken = a.a(fieldType);
          r read = new r(
              this, name, serialize, deserialize, context, field, fieldToken,
              af.a((Type) fieldToken.a()));
          // put returns whatever already held this name. For example, a field with alternate "key"
          // after another field named "key" replaces that earlier r.
          t replaced = result.put(name, read);
          if (previous == null) {
            previous = replaced;
          }
        }
        if (previous != null) {
          // The message joins the declared type, z and the displaced entry's g.
          throw new IllegalArgumentException(declaredType + z + previous.g);
        }
      }
      // Moves to the superclass, resolving its generic form against the current token so its
      // fields resolve in the next pass.
      actType = a.a(com.google.gson.jpush.internal.b.a(actType.b(), raw, raw.getGenericSuperclass()));
      raw = actType.a();
    }
    return result;
  }

  /**
   * True only when c rejects neither the field's declared type nor the field itself for this
   * direction.
   */
  private boolean a(Field f, boolean serialize) {
    return !this.c.a(f.getType(), serialize) && !this.c.a(f, serialize);
  }

  @Override public <T> al<T> a(k context, a<T> type) {
    Class<? super T> raw = type.a();

    // Primitive classes are not assignable to Object, so no adapter is built for them.
    if (!Object.class.isAssignableFrom(raw)) {
      return null; // it's a primitive!
    }

    ae constructor = this.a_3.a(type);
    al<T> adapter = new s<T>(constructor, a(context, type, raw), (byte) 0);
    return adapter;
  }

}
