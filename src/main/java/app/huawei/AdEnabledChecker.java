/*
 * Answers whether ads of a given type, such as "banner", may be created.
 */
package app.huawei;

// Ads privilege
public interface AdEnabledChecker {
    boolean isAdEnabled(String adType);
}
