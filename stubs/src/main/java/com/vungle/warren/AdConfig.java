// Stand-in for the Vungle SDK's play settings: it carries nothing.
package com.vungle.warren;

/**
 * Empty here, while Vungle's class has setters such as setMuted.
 */
public class AdConfig {
}
