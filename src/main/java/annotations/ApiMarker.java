/*
 * Annotation kept in class files but not at runtime, for types, methods, constructors and fields.
 */
package annotations;

@java.lang.annotation.Retention(value=java.lang.annotation.RetentionPolicy.CLASS)
@java.lang.annotation.Target(value={java.lang.annotation.ElementType.TYPE, java.lang.annotation.ElementType.METHOD, java.lang.annotation.ElementType.CONSTRUCTOR, java.lang.annotation.ElementType.FIELD})
@CompatibleMarker
public @interface ApiMarker {

}
