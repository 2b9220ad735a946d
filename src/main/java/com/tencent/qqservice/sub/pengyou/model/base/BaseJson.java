/*
 * Fills an object's public fields from a JSONObject by reflection and then calls onParsed. Each
 * field is read from the key of the same name, or from the key given in SpecialNames. A value
 * whose type already fits is copied as it is. Fields of a nested BaseJson type, and arrays of one,
 * are built by creating instances and calling fromJson on each of them recursively. A field whose
 * key is missing or JSON null keeps its current value.
 */
package com.tencent.qqservice.sub.pengyou.model.base;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseJson implements Serializable {
	
	private static final long serialVersionUID = 8863846750296248761L;
	
	/**
	 * Maps a field name to the JSON key it is read from, for keys such as class that cannot be
	 * Java field names.
	 */
	private static final HashMap SpecialNames = new HashMap();
	
	static{
		SpecialNames.put("_tclass", "class");   // field "_tclass" is read from the JSON key "class"
	}

	public void fromJson(JSONObject o) {
		String name = null;
		try{
			// getFields returns only public fields, inherited ones included, so a subclass field
			// must be public to be filled.
			Field[] fields = getClass().getFields();
			for (int i=0, imax=fields.length; i<imax; ++i) {
				Field f = fields[i];
				name = f.getName();
				name = (String) SpecialNames.get(name) != null ? (String) SpecialNames.get(name) : name;
				if(o.isNull(name)) {
					continue;
				}
				Class type = f.getType();
				Object value = o.get(name);
				if(type.isPrimitive()){
					// a value that doesn't fit the primitive falls through to the checks below
					try {
						f.set(this, value);
						continue;
					} catch (Exception ex) {
					}
				}
				if(type.isInstance(value)){
					f.set(this, value);
					continue;
				}else if(type.isArray()&&value instanceof JSONArray){
					try{
						Class component = type.getComponentType();
						JSONArray json_array = (JSONArray)value;
						final int ArrayLength = json_array.length();
						Object deserialized = Array.newInstance(component, ArrayLength);
						// Plain components take the elements as they are. BaseJson components get
						// one new instance per element, so [{"time":1}] read into a VisitorInfo[]
						// gives one VisitorInfo whose time is 1.
						if (!isSubclassOf(component, BaseJson.class)) {
							for (int j=0; j<ArrayLength; ++j) {
                                Array.set(deserialized, j, json_array.get(j));
							}
						} else {
                            BaseJson[] jsons = (BaseJson[]) deserialized;
                            for (int j=0; j<ArrayLength; ++j) {
                                // newInstance needs a no-argument constructor. An element that
                                // fails to parse still stays in the array, holding default values.
                                BaseJson json = jsons[j] = (BaseJson) component.newInstance();
                                String element = json_array.get(j).toString();
                                try {
                                    json.fromJson(new JSONObject(element));
                                } catch (Exception ex) {
                                	ex.printStackTrace();
                                }
                            }
                        }
						f.set(this, deserialized);
						continue;
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				// The nested object is reparsed from its text into a new instance of the field's
				// declared type.
				if(isSubclassOf(type, BaseJson.class) && value instanceof JSONObject) {
                    BaseJson json = (BaseJson) type.newInstance();
                    try {
                        json.fromJson(new JSONObject(value.toString()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    f.set(this, json);
                    continue;
                }
			}
		}catch(Exception e){
			// An exception that reaches here skips all remaining fields, but onParsed below still
			// runs.
			e.printStackTrace();
		}
		onParsed();
	}
	
	/**
	 * asSubclass throws when type cannot be assigned to superType. So the result is true for the
	 * class itself and false for primitives.
	 */
	private static boolean isSubclassOf(Class type, Class superType) {
		boolean result = false;
		try {
			type.asSubclass(superType);
			result = true;
		} catch (Exception ex) {
		}
		return result;
	}
	
	/**
	 * Runs at the end of every fromJson call. Subclasses can override it to derive values from the
	 * parsed fields.
	 */
	public void onParsed(){}
	
}
