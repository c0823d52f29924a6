/*
 * Stand-in for the ad SDK: an ad under its obfuscated name: O00oOooo() the placement id, O00000Oo() its title, O00000Oo(int) set the show type, O0000OOo() 1 for an app-install ad.
 */
package com.cmcm.ad.interfaces;

public interface O00000o extends IAd {

    String O00oOooo();

    String O00000Oo();

    void O00000Oo(int showType);

    int O0000OOo();
}
