/*
 * Stores values under text keys in one SQLite table named main, where key is the primary key.
 * _initialize opens or creates the file and must run before any other call. _put stores text and
 * _get reads text back. _putobject turns a value into bytes with _write and stores them as a blob,
 * and _getobject rebuilds the value with _read, so a key should be read with the same pair it was
 * written with. A write under an existing key replaces the earlier value.
 */
package pesquisas.eleicoes.renova;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import anywheresoftware.b4a.BA;

/** Keys and values in a SQLite file: text with _put/_get, Lists, Maps and the program's own types with _putobject/_getobject. */
public class keyvaluestore {
private SQLiteDatabase _sql1 = null;
public boolean IsInitialized() {
return _sql1 != null;
}
public String  _initialize(BA _ba,String _dir,String _filename) throws Exception{
_sql1 = SQLiteDatabase.openOrCreateDatabase(new java.io.File(_dir,_filename), null);
// The value column has no declared type, so it can hold both the text from _put and the blob from
// _putobject.
_sql1.execSQL("CREATE TABLE IF NOT EXISTS main(key TEXT PRIMARY KEY, value NONE)");
return "";
}
public String  _put(String _key,Object _value) throws Exception{
_insert(_key,BA.ObjectToString(_value));
return "";
}
private void  _insert(String _key,Object _value) {
// Because key is the primary key, INSERT OR REPLACE makes a second write to the same key overwrite
// the row instead of failing.
SQLiteStatement _st = _sql1.compileStatement("INSERT OR REPLACE INTO main VALUES(?, ?)");
_st.bindString(1,_key);
// Callers pass only byte arrays, from _putobject, or strings, from _put, and each is bound with
// the matching type.
if (_value instanceof byte[]) { _st.bindBlob(2,(byte[]) _value); } else { _st.bindString(2,(String) _value); }
_st.executeInsert();
_st.close();
}
public String  _get(String _key) throws Exception{
Cursor _c = _sql1.rawQuery("SELECT value FROM main WHERE key = ?",new String[]{_key});
try {
// A missing key gives null, not an empty string.
return _c.moveToFirst() ? _c.getString(0) : null;
} finally {
_c.close();
}
}
public boolean  _containskey(String _key) throws Exception{
Cursor _c = _sql1.rawQuery("SELECT key FROM main WHERE key = ?",new String[]{_key});
try {
// True only if at least one row matches. Since the key is the primary key, there is at most one
// row.
return _c.moveToFirst();
} finally {
_c.close();
}
}
public String  _remove(String _key) throws Exception{
_sql1.delete("main","key = ?",new String[]{_key});
return "";
}
public String  _putobject(String _key,Object _value) throws Exception{
ByteArrayOutputStream _bytes = new ByteArrayOutputStream();
_write(new DataOutputStream(_bytes),_value);
_insert(_key,_bytes.toByteArray());
return "";
}
public Object  _getobject(String _key) throws Exception{
Cursor _c = _sql1.rawQuery("SELECT value FROM main WHERE key = ?",new String[]{_key});
try {
// A missing key gives null. Otherwise the stored blob is decoded from its first tag byte.
return _c.moveToFirst() ? _read(new DataInputStream(new ByteArrayInputStream(_c.getBlob(0)))) : null;
} finally {
_c.close();
}
}
// Each value is a tag byte and its content: 0 null, 1 text, 2 int, 3 long, 4 double, 5 boolean, 6 list,
// 7 map, 8 a type of the program's own (its class and its public fields).
private static void _write(DataOutputStream _out,Object _o) throws Exception{
// Integer and Long are tested before Number, so only other numbers, such as Float or Short, fall
// to tag 4 and come back as Double; a Short 3 returns as 3.0. Text is written as its UTF-8 byte
// count followed by the bytes, so "ab" is tag 1, a four-byte length of 2, then two bytes.
if (_o == null) { _out.writeByte(0); }
else if (_o instanceof String) { _out.writeByte(1); byte[] _b = ((String) _o).getBytes("UTF8"); _out.writeInt(_b.length); _out.write(_b); }
else if (_o instanceof Integer) { _out.writeByte(2); _out.writeInt((Integer) _o); }
else if (_o instanceof Long) { _out.writeByte(3); _out.writeLong((Long) _o); }
else if (_o instanceof Number) { _out.writeByte(4); _out.writeDouble(((Number) _o).doubleValue()); }
else if (_o instanceof Boolean) { _out.writeByte(5); _out.writeBoolean((Boolean) _o); }
else if (_o instanceof java.util.List) {
// A list writes its size and then each item in order, recursing, so lists and maps nested inside
// it are kept.
_out.writeByte(6); _out.writeInt(((java.util.List<?>) _o).size());
for (Object _item : (java.util.List<?>) _o) _write(_out,_item);
}
else if (_o instanceof java.util.Map) {
// A map writes its size and then the key and value of each entry in turn.
_out.writeByte(7); _out.writeInt(((java.util.Map<?, ?>) _o).size());
for (java.util.Map.Entry<?, ?> _e : ((java.util.Map<?, ?>) _o).entrySet()) { _write(_out,_e.getKey()); _write(_out,_e.getValue()); }
}
else {
// Any other object writes its class name. Then, for each public instance field, it writes a true
// flag, the field name and the field's value. A final false marks the end.
_out.writeByte(8); _out.writeUTF(_o.getClass().getName());
for (Field _f : _o.getClass().getFields()) {
if (!Modifier.isStatic(_f.getModifiers())) { _out.writeBoolean(true); _out.writeUTF(_f.getName()); _write(_out,_f.get(_o)); }
}
_out.writeBoolean(false);
}
}
private static Object _read(DataInputStream _in) throws Exception{
// The tag byte chooses the decoder, and content is read back in the same order _write wrote it.
switch (_in.readByte()) {
case 0: return null;
case 1: { byte[] _b = new byte[_in.readInt()]; _in.readFully(_b); return new String(_b, "UTF8"); }
case 2: return _in.readInt();
case 3: return _in.readLong();
case 4: return _in.readDouble();
case 5: return _in.readBoolean();
case 6: {
java.util.ArrayList<Object> _l = new java.util.ArrayList<Object>();
// The count comes first, so for tag 6 with a count of 2, exactly two values are read.
for (int _n = _in.readInt(); _n > 0; _n--) _l.add(_read(_in));
return _l;
}
case 7: {
// Maps come back as the runtime's MyMap, whatever map class was written.
anywheresoftware.b4a.objects.collections.Map.MyMap _m = new anywheresoftware.b4a.objects.collections.Map.MyMap();
for (int _n = _in.readInt(); _n > 0; _n--) _m.put(_read(_in),_read(_in));
return _m;
}
default: {
// Any tag other than 0 to 7 is read as an object. The class is loaded by name and built with its
// no-argument constructor, and fields are set by name until the false end mark is read.
Class<?> _cls = Class.forName(_in.readUTF(), true, keyvaluestore.class.getClassLoader());
Object _o = _cls.getDeclaredConstructor().newInstance();
while (_in.readBoolean()) _cls.getField(_in.readUTF()).set(_o,_read(_in));
return _o;
}
}
}
}
