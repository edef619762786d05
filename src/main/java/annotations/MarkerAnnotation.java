/*
 * Annotation with no members, default class-file retention, tagged CompatibleMarker.
 */
package annotations;

@CompatibleMarker
public @interface MarkerAnnotation {}
