/*
 * Stand-in for AndroidX fragment (an AAR): only the type that the login events carry.
 */
package androidx.fragment.app;

public class Fragment {
}
