package core;

/**
 * The logger the preload manager is given and hands on to its cache and interceptor.
 */
public interface Logger {
}
