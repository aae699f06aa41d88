package app.asn1;

/**
 * An object identifier in dotted form, such as "1.2.156.10197.1".
 */
public class Oid {
    private final String id;

    public Oid(String id) {
        this.id = id;
    }

    /**
     * The identifier below this one, e.g. "1.2" with branch "3.4" gives "1.2.3.4".
     */
    public Oid branch(String branchId) {
        return new Oid(id + "." + branchId);
    }
}
