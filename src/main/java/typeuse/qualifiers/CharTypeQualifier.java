package typeuse.qualifiers;

import id.e0_2;
import id.e_2;
import id.h0_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeKind;

@e0_2(value = EmptyQualifier.class)
@e_2(typeKinds = {TypeKind.CHAR}, types = {Character.class})
@h0_2(typeKinds = {TypeKind.CHAR}, types = {Character.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface CharTypeQualifier {
}
