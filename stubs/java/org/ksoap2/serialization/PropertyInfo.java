/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.PropertyInfo (ksoap2-android is not served
 * on Maven Central): the name and value of one child element of a SoapObject. The value is a
 * String, a number or boolean (written as its text), a nested SoapObject, or null. Only the
 * members this SDK uses are here.
 */
package org.ksoap2.serialization;

public class PropertyInfo extends AttributeInfo {
}
