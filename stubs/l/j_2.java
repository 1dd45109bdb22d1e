// Stand-in for the consent SDK's form error (not served by any registry here): the stand-in never fails, so none is created.
package l;

/**
 * No error code or message here, unlike the consent SDK's form error.
 */
public final class j_2 {
}
