/*
 * Declares an empty class with no fields or methods.
 */
package resources;

public class Resources {
}
