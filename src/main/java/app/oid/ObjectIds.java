/*
 * Declares a fixed tree of object identifier constants, all derived from the one root Oid. Each
 * constant is created once, when the interface is initialized, by calling branch on ROOT or on a
 * node declared above it, with a dotted suffix. The constants are only read by other code. They
 * are never reassigned, because interface fields are implicitly public static final.
 */
package app.oid;

import app.asn1.Oid;

/**
 * 对象标识符（OID）定义
 */
public interface ObjectIds {
    // OID根节点
    Oid ROOT = new Oid("1.2.156.10197.1");

    /**
     * Each constant in this run branches ROOT with a suffix whose arcs match its name. A two-arc
     * suffix such as "101.1" is passed in one call rather than built by chaining branch calls.
     */
    Oid ARC_101_1 = ROOT.branch("101.1");
    Oid ARC_101_2 = ROOT.branch("101.2");
    Oid ARC_101_3 = ROOT.branch("101.3");
    Oid ARC_101_4 = ROOT.branch("101.4");
    Oid ARC_102_1 = ROOT.branch("102.1");
    Oid ARC_102_2 = ROOT.branch("102.2");
    Oid ARC_102_3 = ROOT.branch("102.3");
    Oid ARC_102_4 = ROOT.branch("102.4");
    Oid ARC_102_5 = ROOT.branch("102.5");
    Oid ARC_102_6 = ROOT.branch("102.6");
    Oid ARC_103_1 = ROOT.branch("103.1");
    Oid ARC_103_2 = ROOT.branch("103.2");
    Oid ARC_103_3 = ROOT.branch("103.3");
    Oid ARC_103_4 = ROOT.branch("103.4");
    Oid ARC_103_5 = ROOT.branch("103.5");
    Oid ARC_103_6 = ROOT.branch("103.6");
    Oid ARC_104_1 = ROOT.branch("104.1");
    Oid ARC_104_2 = ROOT.branch("104.2");
    Oid ARC_104_3 = ROOT.branch("104.3");
    Oid ARC_104_4 = ROOT.branch("104.4");
    Oid ARC_104_5 = ROOT.branch("104.5");
    Oid ARC_104_6 = ROOT.branch("104.6");
    Oid ARC_104_7 = ROOT.branch("104.7");
    Oid ARC_104_8 = ROOT.branch("104.8");
    Oid ARC_104_9 = ROOT.branch("104.9");
    Oid ARC_104_10 = ROOT.branch("104.10");
    Oid ARC_104_11 = ROOT.branch("104.11");
    Oid ARC_104_12 = ROOT.branch("104.12");
    Oid ARC_104_100 = ROOT.branch("104.100");

    Oid ARC_201 = ROOT.branch("201");

    Oid ARC_301 = ROOT.branch("301");
    Oid ARC_301_1 = ROOT.branch("301.1");
    Oid ARC_301_2 = ROOT.branch("301.2");
    Oid ARC_301_3 = ROOT.branch("301.3");
    Oid ARC_301_101 = ROOT.branch("301.101");

    /**
     * These nodes branch from ARC_301_3, not ROOT, so ARC_301_3 must stay declared above them.
     * Interface fields initialize in textual order, and a forward reference by simple name would
     * not compile.
     */
    Oid ARC_301_3_1 = ARC_301_3.branch("1");
    Oid ARC_301_3_2 = ARC_301_3.branch("2");
    /**
     * ARC_301_3_2_1 through ARC_301_3_2_11 pass a two-arc suffix to ARC_301_3 instead of branching
     * from ARC_301_3_2.
     */
    Oid ARC_301_3_2_1 = ARC_301_3.branch("2.1");
    Oid ARC_301_3_2_2 = ARC_301_3.branch("2.2");
    Oid ARC_301_3_2_3 = ARC_301_3.branch("2.3");
    Oid ARC_301_3_2_4 = ARC_301_3.branch("2.4");
    Oid ARC_301_3_2_5 = ARC_301_3.branch("2.5");
    Oid ARC_301_3_2_6 = ARC_301_3.branch("2.6");
    Oid ARC_301_3_2_7 = ARC_301_3.branch("2.7");
    Oid ARC_301_3_2_8 = ARC_301_3.branch("2.8");
    Oid ARC_301_3_2_9 = ARC_301_3.branch("2.9");
    Oid ARC_301_3_2_10 = ARC_301_3.branch("2.10");
    Oid ARC_301_3_2_11 = ARC_301_3.branch("2.11");

    Oid ARC_302 = ROOT.branch("302");
    Oid ARC_302_1 = ROOT.branch("302.1");
    Oid ARC_302_2 = ROOT.branch("302.2");
    Oid ARC_302_3 = ROOT.branch("302.3");




    Oid ARC_401 = ROOT.branch("401");
    /**
     * The same ordering rule as the 301.3 group applies: ARC_401 must precede this line because it
     * is the parent.
     */
    Oid ARC_401_2 = ARC_401.branch("2");






        /**
         * These ten arcs hang directly off ROOT, each with a single-arc suffix.
         */
        Oid ARC_501=ROOT.branch("501");
        Oid ARC_502=ROOT.branch("502");
        Oid ARC_503=ROOT.branch("503");
        Oid ARC_504=ROOT.branch("504");
        Oid ARC_505=ROOT.branch("505");
        Oid ARC_506=ROOT.branch("506");
        Oid ARC_507=ROOT.branch("507");
        Oid ARC_520=ROOT.branch("520");
        Oid ARC_521=ROOT.branch("521");
        Oid ARC_522=ROOT.branch("522");
}
