package alma.obsprep.ot.services.network.sesame;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the sesame package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Every element name is bound with an empty namespace URI, matching the schema's unqualified
     * "{}" references, so incoming XML must use no namespace for these tags to be recognised.
     */
    private final static QName VEL_QNAME = new QName("", "Vel");
    private final static QName ALIAS_QNAME = new QName("", "alias");
    private final static QName ONAME_QNAME = new QName("", "oname");
    /**
     * "MType" keeps its capital M here; the name must match the XmlElementRef entry in Resolver
     * character for character, or the element is not bound to this declaration.
     */
    private final static QName M_TYPE_QNAME = new QName("", "MType");
    private final static QName JRADEG_QNAME = new QName("", "jradeg");
    private final static QName REF_POS_QNAME = new QName("", "refPos");
    private final static QName NREFS_QNAME = new QName("", "nrefs");
    private final static QName ERR_D_EMAS_QNAME = new QName("", "errDEmas");
    private final static QName SP_TYPE_QNAME = new QName("", "spType");
    private final static QName ERR_R_AMAS_QNAME = new QName("", "errRAmas");
    private final static QName OID_QNAME = new QName("", "oid");
    private final static QName MAG_QNAME = new QName("", "mag");
    /**
     * "ERROR" and "INFO" are upper case in the XML, unlike the other names, and must stay that way
     * to match the Resolver declarations.
     */
    private final static QName ERROR_QNAME = new QName("", "ERROR");
    private final static QName JPOS_QNAME = new QName("", "jpos");
    private final static QName PM_QNAME = new QName("", "pm");
    private final static QName PLX_QNAME = new QName("", "plx");
    private final static QName JDEDEG_QNAME = new QName("", "jdedeg");
    private final static QName INFO_QNAME = new QName("", "INFO");
    private final static QName OTYPE_QNAME = new QName("", "otype");
    private final static QName Z_QNAME = new QName("", "z");
    private final static QName SP_NUM_QNAME = new QName("", "spNum");

    /**
     * Create a new ObjectFactory that can be used to create 
     * new instances of schema derived classes for package: 
     * alma.obsprep.ot.services.network.sesame
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Target }
     * 
     */
    public Target createTarget() {
        // The no-argument factory methods exist so that JAXB, which finds this class through
        // XmlRegistry, can create each bound type while unmarshalling.
        return new Target();
    }

    /**
     * Create an instance of {@link Target.Name }
     * 
     */
    public Target.Name createTargetName() {
        return new Target.Name();
    }

    /**
     * Create an instance of {@link Resolver }
     * 
     */
    public Resolver createResolver() {
        return new Resolver();
    }

    /**
     * Create an instance of {@link PmVector }
     * 
     */
    public PmVector createPmVector() {
        return new PmVector();
    }

    /**
     * Create an instance of {@link Veqr }
     * 
     */
    public Veqr createVeqr() {
        return new Veqr();
    }

    /**
     * Create an instance of {@link Sesame }
     * 
     */
    public Sesame createSesame() {
        return new Sesame();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Veqr }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Vel", scope = Resolver.class)
    public JAXBElement<Veqr> createResolverVel(Veqr value) {
        // Each Resolver-scoped factory ties a tag name to a value type, and the declared type set
        // here is the one ResolverAdapter compares against; changing Veqr.class, for example,
        // would make its lookups throw a class mismatch.
        return new JAXBElement<Veqr>(VEL_QNAME, Veqr.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "alias", scope = Resolver.class)
    public JAXBElement<String> createResolverAlias(String value) {
        // The scope of Resolver.class limits this declaration to children of Resolver, so a
        // top-level "alias" element is not handled by this method.
        return new JAXBElement<String>(ALIAS_QNAME, String.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "oname", scope = Resolver.class)
    public JAXBElement<String> createResolverOname(String value) {
        return new JAXBElement<String>(ONAME_QNAME, String.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "MType", scope = Resolver.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createResolverMType(String value) {
        // CollapsedStringAdapter trims and collapses whitespace runs to single spaces on read, so
        // a value such as "  a   b " arrives as "a b"; only MType, spType, otype and spNum are
        // declared with it.
        return new JAXBElement<String>(M_TYPE_QNAME, String.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "jradeg", scope = Resolver.class)
    public JAXBElement<BigDecimal> createResolverJradeg(BigDecimal value) {
        // Numeric values are BigDecimal instead of double so that the decimal text in the XML
        // keeps its exact digits and scale after unmarshalling.
        return new JAXBElement<BigDecimal>(JRADEG_QNAME, BigDecimal.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "refPos", scope = Resolver.class)
    public JAXBElement<String> createResolverRefPos(String value) {
        return new JAXBElement<String>(REF_POS_QNAME, String.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "nrefs", scope = Resolver.class)
    public JAXBElement<BigInteger> createResolverNrefs(BigInteger value) {
        // Counts and identifiers are unbounded BigInteger, so values too large for a long still
        // parse without overflow.
        return new JAXBElement<BigInteger>(NREFS_QNAME, BigInteger.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "errDEmas", scope = Resolver.class)
    public JAXBElement<BigDecimal> createResolverErrDEmas(BigDecimal value) {
        return new JAXBElement<BigDecimal>(ERR_D_EMAS_QNAME, BigDecimal.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "spType", scope = Resolver.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createResolverSpType(String value) {
        return new JAXBElement<String>(SP_TYPE_QNAME, String.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "errRAmas", scope = Resolver.class)
    public JAXBElement<BigDecimal> createResolverErrRAmas(BigDecimal value) {
        return new JAXBElement<BigDecimal>(ERR_R_AMAS_QNAME, BigDecimal.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "oid", scope = Resolver.class)
    public JAXBElement<BigInteger> createResolverOid(BigInteger value) {
        return new JAXBElement<BigInteger>(OID_QNAME, BigInteger.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Veqr }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "mag", scope = Resolver.class)
    public JAXBElement<Veqr> createResolverMag(Veqr value) {
        return new JAXBElement<Veqr>(MAG_QNAME, Veqr.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "ERROR", scope = Resolver.class)
    public JAXBElement<String> createResolverERROR(String value) {
        // ERROR is read as a String like the other text elements; a Resolver can carry several, in
        // any order, among its other children.
        return new JAXBElement<String>(ERROR_QNAME, String.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "jpos", scope = Resolver.class)
    public JAXBElement<String> createResolverJpos(String value) {
        return new JAXBElement<String>(JPOS_QNAME, String.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PmVector }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "pm", scope = Resolver.class)
    public JAXBElement<PmVector> createResolverPm(PmVector value) {
        // pm is the only element bound to PmVector; mag, plx, z and Vel all share the Veqr type
        // and are told apart only by their QName.
        return new JAXBElement<PmVector>(PM_QNAME, PmVector.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Veqr }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "plx", scope = Resolver.class)
    public JAXBElement<Veqr> createResolverPlx(Veqr value) {
        return new JAXBElement<Veqr>(PLX_QNAME, Veqr.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "jdedeg", scope = Resolver.class)
    public JAXBElement<BigDecimal> createResolverJdedeg(BigDecimal value) {
        return new JAXBElement<BigDecimal>(JDEDEG_QNAME, BigDecimal.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "INFO", scope = Resolver.class)
    public JAXBElement<String> createResolverINFO(String value) {
        return new JAXBElement<String>(INFO_QNAME, String.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "otype", scope = Resolver.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createResolverOtype(String value) {
        return new JAXBElement<String>(OTYPE_QNAME, String.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Veqr }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "z", scope = Resolver.class)
    public JAXBElement<Veqr> createResolverZ(Veqr value) {
        return new JAXBElement<Veqr>(Z_QNAME, Veqr.class, Resolver.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "spNum", scope = Resolver.class)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    public JAXBElement<String> createResolverSpNum(String value) {
        return new JAXBElement<String>(SP_NUM_QNAME, String.class, Resolver.class, value);
    }

}
