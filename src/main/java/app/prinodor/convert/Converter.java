/*
 * Generic one-way conversion from a From value to a To value.
 */
package app.prinodor.convert;

/**
 * 类型转换器
 */
public interface Converter<From, To> {
    To convert(From from);
}
