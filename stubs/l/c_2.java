// Stand-in for the consent SDK's form-dismissed listener (not served by any registry here): told when a shown consent form closes.
package l;

public interface c_2 {
    void a();
}
