/*
 * Models an ideal equipment component that keeps twelve monthly values each for cold and heat
 * demand, cooling and heating consumption, and cooling and heating operating hours, and derives
 * annual totals, primary energy and emissions from them. The constructor registers every value as
 * a named property. lecturaFinalizada sums the monthly arrays into the annual properties and
 * converts consumption using coefficients chosen by the two energy-type strings. getHtml reads the
 * same properties back by name into a month-by-month table, so names built here such as demFrio_0
 * to demFrio_11 must stay in step with the lookups there.
 */
package TalroTra.componentes;

import jEner.archivo.JeArchivoTxt;
import jEner.gui.JeUtil;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadFloat;
import jEner.propiedad.JePropiedadInt;
import jEner.propiedad.JePropiedadString;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

public class EquipoIdeal extends ComponenteOriginal {

    private static final ImageIcon ICONO = JeUtil.cargarImagen("/TalroTra/imagenes/sistema.png");
    private JePropiedadFloat demCalor[];                        //demanda de calor de los sistemas
    private JePropiedadFloat demFrio[];                         //demanda de frio de los sistemas
    private JePropiedadFloat conRef[];                          //consumo de refrigeracion mensual de los sistemas
    private JePropiedadFloat conCal[];                          //consumo de calefaccion mensual de los sistemas
    private JePropiedadInt nhFunRef[];                          //total de horas funcionando  en ref por mes
    private JePropiedadInt nhFunCal[];                          //total de horas funcionando en calef por mes
    /**
     * Annual totals and derived figures; lecturaFinalizada rewrites each one from the monthly
     * arrays and the energy types, so nothing set on them directly lasts past that call.
     */
    JePropiedadFloat demCalorAnu;
    JePropiedadFloat demFrioAnu;
    JePropiedadFloat conRefAnu;
    JePropiedadFloat conCalAnu;
    JePropiedadFloat priRefAnu;
    JePropiedadFloat priCalAnu;
    JePropiedadFloat emiRefAnu;
    JePropiedadFloat emiCalAnu;
    JePropiedadInt nhFunRefAnu;
    JePropiedadInt nhFunCalAnu;
    /**
     * Energy source names for cooling and heating: the exact value "Electricidad" selects the
     * project's electricity coefficients, and any other value is looked up as a project entity of
     * that name.
     */
    JePropiedadString tipoEnergiaRef;
    JePropiedadString tipoEnergiaCal;

    //Constructor*******************************************************************************
    @SuppressWarnings("OverridableMethodCallInConstructor")
    public EquipoIdeal(JeProyecto p) {
        super(p);
        setIcono(ICONO);
        addArchivoRecursos("TalroTra/componentes/Sistema");
        // tipo is inherited from ComponenteOriginal; this sets the label that identifies the
        // component kind.
        tipo.setValor("Equipo ideal");
        demCalor = new JePropiedadFloat[12];
        demFrio = new JePropiedadFloat[12];
        conRef = new JePropiedadFloat[12];
        conCal = new JePropiedadFloat[12];
        nhFunRef = new JePropiedadInt[12];
        nhFunCal = new JePropiedadInt[12];
        // Index i is the month, 0 to 11, matching the Ene to Dic columns that getHtml writes in
        // the same order.
        for (int i = 0; i < 12; i++) {
            addPropiedad(demCalor[i] = new JePropiedadFloat("demCalor_" + i, this, 0f));
            // demFrio and conRef start at 200 while the other monthly values start at 0, so a new
            // component sums to demFrioAnu = 12 * 200 = 2400 and conRefAnu = 2400.
            addPropiedad(demFrio[i] = new JePropiedadFloat("demFrio_" + i, this, 200f));
            addPropiedad(conCal[i] = new JePropiedadFloat("conCal_" + i, this, 0f));
            addPropiedad(conRef[i] = new JePropiedadFloat("conRef_" + i, this, 200f));
            // The hour arrays keep the property defaults for format and editability; only the four
            // energy arrays are set to one decimal and read-only.
            addPropiedad(nhFunRef[i] = new JePropiedadInt("nhFunRef_" + i, this, 0));
            addPropiedad(nhFunCal[i] = new JePropiedadInt("nhFunCal_" + i, this, 0));

            demCalor[i].setFormato("0.0");
            demCalor[i].setEditable(false);
            demFrio[i].setFormato("0.0");
            demFrio[i].setEditable(false);
            conCal[i].setFormato("0.0");
            conCal[i].setEditable(false);
            conRef[i].setFormato("0.0");
            conRef[i].setEditable(false);
        }
        // Annual properties are read-only and get setGuardable(false), unlike the monthly ones,
        // because lecturaFinalizada derives them from the monthly values.
        addPropiedad(demCalorAnu = new JePropiedadFloat("demCalorAnu", this, 0f));
        demCalorAnu.setFormato("0.0");
        demCalorAnu.setEditable(false);
        demCalorAnu.setGuardable(false);
        addPropiedad(demFrioAnu = new JePropiedadFloat("demFrioAnu", this, 0f));
        demFrioAnu.setFormato("0.0");
        demFrioAnu.setEditable(false);
        demFrioAnu.setGuardable(false);
        addPropiedad(conCalAnu = new JePropiedadFloat("conCalAnu", this, 0f));
        conCalAnu.setFormato("0.0");
        conCalAnu.setEditable(false);
        conCalAnu.setGuardable(false);
        addPropiedad(conRefAnu = new JePropiedadFloat("conRefAnu", this, 0f));
        conRefAnu.setFormato("0.0");
        conRefAnu.setEditable(false);
        conRefAnu.setGuardable(false);
        addPropiedad(priCalAnu = new JePropiedadFloat("priCalAnu", this, 0f));
        priCalAnu.setFormato("0.0");
        priCalAnu.setEditable(false);
        priCalAnu.setGuardable(false);
        addPropiedad(priRefAnu = new JePropiedadFloat("priRefAnu", this, 0f));
        priRefAnu.setFormato("0.0");
        priRefAnu.setEditable(false);
        priRefAnu.setGuardable(false);
        addPropiedad(emiCalAnu = new JePropiedadFloat("emiCalAnu", this, 0f));
        emiCalAnu.setFormato("0.0");
        emiCalAnu.setEditable(false);
        emiCalAnu.setGuardable(false);
        addPropiedad(emiRefAnu = new JePropiedadFloat("emiRefAnu", this, 0f));
        emiRefAnu.setFormato("0.0");
        emiRefAnu.setEditable(false);
        emiRefAnu.setGuardable(false);
        addPropiedad(nhFunRefAnu = new JePropiedadInt("nhFunRefAnu", this, 0));
        addPropiedad(nhFunCalAnu = new JePropiedadInt("nhFunCalAnu", this, 0));
        nhFunRefAnu.setGuardable(false);
        nhFunCalAnu.setGuardable(false);
        //Tipo de energia
        addPropiedad(tipoEnergiaCal = new JePropiedadString("tipoEnergiaCal", this, "Ninguna"));
        // With the default "Ninguna", lecturaFinalizada takes the entity lookup branch, so the
        // project needs an entity of that name or the coefficient step throws.
        addPropiedad(tipoEnergiaRef = new JePropiedadString("tipoEnergiaRef", this, "Ninguna"));
    }

    //Metodos***********************************************************************************
    @Override
    public JeArchivoTxt getHtml() throws Exception {
        // Relative path, so the file lands in the working directory; Espacio writes the same file
        // name, so each call overwrites the previous component's page.
        JeArchivoTxt html = new JeArchivoTxt(new File("htmlComponente.html"), "UTF-8");
        html.addLinea("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"> ");
        html.addLinea("<html><head><meta content=\"text/html; charset=UTF-8\"/>");
        html.addLinea("<style  type=\"text/css\">");
        html.addLinea("<!-- @import url(\"estilos.css\"); -->");
        html.addLinea("</style></head>");
        // Only the component name is escaped; the property values below go into cells through
        // their string form as they are.
        html.addLinea("<body><h1>" + escaparHtml(this.toString()) + " (Equipo Ideal)</h1>");
        html.addLinea("<table>");
        html.addLinea("<thead><tr><th>Variable</th><th>Ene</th><th>Feb</th><th>Mar</th><th>Abr</th><th>May</th><th>Jun</th>");
        html.addLinea("<th>Jul</th><th>Ago</th><th>Sep</th><th>Oct</th><th>Nov</th><th>Dic</th><th><b>Total</b></th></tr></thead>");
        html.addLinea("<tbody><tr><td>Q<sub>f</sub></td>");
        // Twelve monthly cells plus the Total cell give thirteen cells per row, matching the
        // thirteen header columns after Variable.
        for (int i = 0; i < 12; i++) {
            html.addLinea("<td>" + getPropiedad("demFrio_" + i) + "</td>");
        }
        html.addLinea("<td><b>" + getPropiedad("demFrioAnu") + "</b></td></tr>");
        html.addLinea("<tr><td>Q<sub>c</sub></td>");
        for (int i = 0; i < 12; i++) {
            html.addLinea("<td>" + getPropiedad("demCalor_" + i) + "</td>");
        }
        html.addLinea("<td><b>" + getPropiedad("demCalorAnu") + "</b></td></tr>");
        html.addLinea("<tr><td>C<sub>ref</sub></td>");
        for (int i = 0; i < 12; i++) {
            html.addLinea("<td>" + getPropiedad("conRef_" + i) + "</td>");
        }
        html.addLinea("<td><b>" + getPropiedad("conRefAnu") + "</b></td></tr>");
        html.addLinea("<tr><td>C<sub>cal</sub></td>");
        for (int i = 0; i < 12; i++) {
            html.addLinea("<td>" + getPropiedad("conCal_" + i) + "</td>");
        }
        html.addLinea("<td><b>" + getPropiedad("conCalAnu") + "</b></td></tr>");
        html.addLinea("<tr><td>NF<sub>ref</sub></td>");
        for (int i = 0; i < 12; i++) {
            html.addLinea("<td>" + getPropiedad("nhFunRef_" + i) + "</td>");
        }
        html.addLinea("<td><b>" + getPropiedad("nhFunRefAnu") + "</b></td></tr>");
        html.addLinea("<tr><td>NF<sub>cal</sub></td>");
        for (int i = 0; i < 12; i++) {
            html.addLinea("<td>" + getPropiedad("nhFunCal_" + i) + "</td>");
        }
        html.addLinea("<td><b>" + getPropiedad("nhFunCalAnu") + "</b></td></tr>");
        html.addLinea("</tbody></table>");
        html.addLinea("<div id=\"nota\">Q<sub>f</sub>: Energía frigorífica total suministrada (kWh) Q<sub>c</sub>: Energía calorífica suministrada (kWh), C<sub>ref</sub>: Consumo de refrigeración (kWh), C<sub>r</sub>: Consumo de calefacción (kWh)</div>");
        html.addLinea("<div id=\"nota\">NF<sub>ref</sub>: Número de horas que opero en refrigeración, NF<sub>cal</sub>: Número de horas que opero en calefacción</div>");
        html.addLinea("</body></html>");
        // The file is written to disk before the object is returned to the caller.
        html.salvarTxt();
        return html;
    }

    @Override
    public void lecturaFinalizada() {
        // The superclass step runs first, before the annual figures are rebuilt.
        super.lecturaFinalizada();
        try {

            //Suma total anual de energia
            demFrioAnu.setValor(0f);
            demCalorAnu.setValor(0f);
            conCalAnu.setValor(0f);
            conRefAnu.setValor(0f);
            priCalAnu.setValor(0f);
            priRefAnu.setValor(0f);
            emiCalAnu.setValor(0f);
            emiRefAnu.setValor(0f);
            nhFunRefAnu.setValor(0);
            nhFunCalAnu.setValor(0);

            // Example: demFrio at its default of 200 in every month gives 0 + 200 + ... = 2400
            // after twelve passes; the hour totals add as ints in the same way.
            for (int i = 0; i < 12; i++) {
                demFrioAnu.setValor(demFrioAnu.getValor() + demFrio[i].getValor());
                demCalorAnu.setValor(demCalorAnu.getValor() + demCalor[i].getValor());
                conCalAnu.setValor(conCalAnu.getValor() + conCal[i].getValor());
                conRefAnu.setValor(conRefAnu.getValor() + conRef[i].getValor());
                nhFunRefAnu.setValor(nhFunRefAnu.getValor() + nhFunRef[i].getValor());
                nhFunCalAnu.setValor(nhFunCalAnu.getValor() + nhFunCal[i].getValor());

            }

            //coeficientes
            float coefPrimariaRef, coefCO2Ref;
            // The comparison is exact and case-sensitive; any other spelling falls to the entity
            // lookup.
            if (tipoEnergiaRef.toString().equals("Electricidad")) {
                coefPrimariaRef = getProyectoPC().getCoefPriElec();
                coefCO2Ref = getProyectoPC().getCoefEmiElec();
            } else {
                // The entity is found by the energy-type string, and its coefPrimaria and coefCO2
                // properties are cast to JePropiedadFloat; a missing entity or property makes this
                // throw into the catch below.
                coefPrimariaRef = ((JePropiedadFloat) getProyectoPC().getEntidad(tipoEnergiaRef.toString()).getPropiedad("coefPrimaria")).getValor();
                coefCO2Ref = ((JePropiedadFloat) getProyectoPC().getEntidad(tipoEnergiaRef.toString()).getPropiedad("coefCO2")).getValor();
            }

            float coefPrimariaCal, coefCO2Cal;
            if (tipoEnergiaCal.toString().equals("Electricidad")) {
                coefPrimariaCal = getProyectoPC().getCoefPriElec();
                coefCO2Cal = getProyectoPC().getCoefEmiElec();
            } else {
                coefPrimariaCal = ((JePropiedadFloat) getProyectoPC().getEntidad(tipoEnergiaCal.toString()).getPropiedad("coefPrimaria")).getValor();
                coefCO2Cal = ((JePropiedadFloat) getProyectoPC().getEntidad(tipoEnergiaCal.toString()).getPropiedad("coefCO2")).getValor();
            }

            // enerFinAnu, enerPriAnu, emisionesAnu and the Pdf fields are inherited; final energy
            // is the sum of the two consumptions, without conversion.
            enerFinAnu.setValor(conCalAnu.getValor() + conRefAnu.getValor());
            // Each consumption is scaled by its own source's coefficient, for example conCalAnu
            // 1000 with coefPrimariaCal 2 gives priCalAnu 2000, and the two results are then added
            // into enerPriAnu.
            priCalAnu.setValor(conCalAnu.getValor() * coefPrimariaCal);
            priRefAnu.setValor(conRefAnu.getValor() * coefPrimariaRef);
            enerPriAnu.setValor(priCalAnu.getValor() + priRefAnu.getValor());
            emiCalAnu.setValor(conCalAnu.getValor() * coefCO2Cal);
            emiRefAnu.setValor(conRefAnu.getValor() * coefCO2Ref);
            emisionesAnu.setValor(emiCalAnu.getValor() + emiRefAnu.getValor());
            // Annual demands are copied unchanged into the inherited Pdf properties.
            demandaCalorPdf.setValor(demCalorAnu.getValor());
            demandaFrioPdf.setValor(demFrioAnu.getValor());

        } catch (Exception ex) {
            // After a failure the annual sums already set stay, and the coefficient-based values
            // keep whatever they held before.
            Logger.getLogger(EquipoIdeal.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
