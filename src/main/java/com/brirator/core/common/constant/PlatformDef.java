/*
 * Defines a fixed set of platform constants, each pairing a name with an integer id, plus two
 * lookups that resolve an id or a name to one of them and return UNDEFINED when nothing matches.
 * The constructor is protected, so new instances come only from this class, its subclasses or its
 * package.
 */
package com.brirator.core.common.constant;

/*************************************************
 * 平台与渠道相关的定义以及结构和方法
 ***********************************************/
public class PlatformDef {	//平台与渠道相关的定义

    //---------------Platform 类---------------
    public static PlatformDef UNDEFINED = new PlatformDef("UNDEFINED", 0);
    public static PlatformDef GP = new PlatformDef("GP", 1);
    public static PlatformDef FB = new PlatformDef("FB", 2);
    public static PlatformDef GUEST = new PlatformDef("GUEST", 3);
    public static PlatformDef PT = new PlatformDef("PT", 4);

    protected int platformId;
    protected String platformName;

    //Platform 类的构造函数
    protected PlatformDef(String name, int id) {
        platformName = name;
        platformId = id;
    }

    /**
     * UNDEFINED is not tested here, so id 0 reaches it through the fallback; getPlatformDefById(2)
     * returns FB and getPlatformDefById(9) returns UNDEFINED.
     */
    public static PlatformDef getPlatformDefById(int id) {
        if (id == GP.getPlatformId()) return GP;
        if (id == FB.getPlatformId()) return FB;
        if (id == GUEST.getPlatformId()) return GUEST;
        if (id == PT.getPlatformId()) return PT;
        return UNDEFINED;
    }

    /**
     * Upper-cases the input before each comparison, so "fb" and "Fb" both return FB; a null name
     * throws NullPointerException.
     */
    public static PlatformDef getPlatformDefByName(String name) {
        if (name.toUpperCase().equals(GP.getPlatformName())) return GP;
        if (name.toUpperCase().equals(FB.getPlatformName())) return FB;
        if (name.toUpperCase().equals(GUEST.getPlatformName())) return GUEST;
        if (name.toUpperCase().equals(PT.getPlatformName())) return PT;
        return UNDEFINED;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }
}
