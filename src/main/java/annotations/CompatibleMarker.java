package annotations;

/**
 * Marks types and methods; kept in class files but not visible through reflection at run time.
 */
@java.lang.annotation.Documented
@java.lang.annotation.Retention(value=java.lang.annotation.RetentionPolicy.CLASS)
@java.lang.annotation.Target(value={java.lang.annotation.ElementType.TYPE, java.lang.annotation.ElementType.METHOD})
@CompatibleMarker
public @interface CompatibleMarker {

	/**
	 * Returns whether the annotated element is emulated.
	 */
	boolean emulated() default false;

	/**
	 * Returns whether the annotated element can be serialized.
	 */
	boolean serializable() default false;
}
