/*
 * Sistema is a project component that keeps twelve monthly values per quantity, indexed 0 to 11
 * and shown as January to December: supplied cold and heat, electric and fuel consumption for
 * producing cold and heat, air transport consumption, and several hour counters. The constructor
 * registers every value as a named property. lecturaFinalizada runs after reading and derives the
 * annual sums, primary energy and emissions from those months, using project coefficients and the
 * entity named by the fuel type. getHtml then renders these properties as an XHTML table,
 * computing EER and COP ratios as it goes, so its totals reflect the last lecturaFinalizada run.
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

public class Sistema extends ComponenteOriginal {

    /**
     * Loaded once for the class and shared by every Sistema instance.
     */
    private static final ImageIcon ICONO = JeUtil.cargarImagen("/TalroTra/imagenes/sistema.png");
    /**
     * Each monthly array has twelve slots, one per month. The constructor registers each slot as a
     * property named prefix + "_" + index, and getHtml looks the values up by those exact strings,
     * so a renamed prefix must change in both places.
     */
    private JePropiedadFloat[] demCalor;
    private JePropiedadFloat[] demFrio;
    private JePropiedadFloat[] conPrcElec;
    private JePropiedadFloat[] conPrcComb;
    private JePropiedadFloat[] conPrfElec;
    private JePropiedadFloat[] conPrfComb;
    private JePropiedadFloat[] conTra;
    /**
     * Monthly hour counters. They are summed into the matching *Anu fields by lecturaFinalizada.
     */
    private JePropiedadInt[] nhFunVen;
    private JePropiedadInt[] nhFunFlo;
    private JePropiedadInt[] nhFunRef;
    private JePropiedadInt[] nhFunCal;
    private JePropiedadInt[] nhCortaRef;
    private JePropiedadInt[] nhCortaCal;
    /**
     * Annual counters. Each is the sum of its twelve monthly slots, recomputed from zero on every
     * lecturaFinalizada call.
     */
    private JePropiedadInt nhFunVenAnu;
    private JePropiedadInt nhFunFloAnu;
    private JePropiedadInt nhFunRefAnu;
    private JePropiedadInt nhFunCalAnu;
    private JePropiedadInt nhCortaRefAnu;
    private JePropiedadInt nhCortaCalAnu;
    /**
     * Annual energy figures. The dem* and con* fields are sums of the monthly arrays. These annual
     * float fields are package-private.
     */
    JePropiedadFloat demCalorAnu;
    JePropiedadFloat demFrioAnu;
    JePropiedadFloat conPrcElecAnu;
    JePropiedadFloat conPrcCombAnu;
    JePropiedadFloat conPrfElecAnu;
    JePropiedadFloat conPrfCombAnu;
    JePropiedadFloat conTraAnu;
    /**
     * The emi* and pri* fields are emissions and primary energy per use: transport, cold
     * production and heat production. Each is consumption multiplied by an electric or fuel
     * coefficient in lecturaFinalizada.
     */
    JePropiedadFloat emiPrcAnu;
    JePropiedadFloat emiPrfAnu;
    JePropiedadFloat emiTraAnu;
    JePropiedadFloat priPrcAnu;
    JePropiedadFloat priPrfAnu;
    JePropiedadFloat priTraAnu;
    /**
     * Holds the name of a project entity that supplies the coefPrimaria and coefCO2 values for
     * fuel consumption. With the default "Ninguno", or any name with no matching entity, both
     * coefficients become zero.
     */
    JePropiedadString tipoCombustible;
    JePropiedadString sistemaESTO2;

    public Sistema(JeProyecto proyecto) {
        super(proyecto);

        // setIcono, addArchivoRecursos and tipo are inherited from ComponenteOriginal. The
        // component type label is fixed here as "Sistema secundario".
        setIcono(ICONO);
        addArchivoRecursos("TalroTra/componentes/Sistema");
        tipo.setValor("Sistema secundario");
        demCalor = new JePropiedadFloat[12];
        demFrio = new JePropiedadFloat[12];
        conPrcElec = new JePropiedadFloat[12];
        conPrcComb = new JePropiedadFloat[12];
        conPrfElec = new JePropiedadFloat[12];
        conPrfComb = new JePropiedadFloat[12];
        conTra = new JePropiedadFloat[12];
        nhFunVen = new JePropiedadInt[12];
        nhFunFlo = new JePropiedadInt[12];
        nhFunRef = new JePropiedadInt[12];
        nhFunCal = new JePropiedadInt[12];
        nhCortaRef = new JePropiedadInt[12];
        nhCortaCal = new JePropiedadInt[12];

        // For each month, creates the seven float properties and six int counters. The starting
        // values differ: demCalor and conPrcElec start at 0, and the other five float arrays start
        // at 200.
        for (int i = 0; i < 12; i++) {
            addPropiedad(demCalor[i] = new JePropiedadFloat("demCalor_" + i, this, 0f));
            addPropiedad(demFrio[i] = new JePropiedadFloat("demFrio_" + i, this, 200f));
            addPropiedad(conPrcElec[i] = new JePropiedadFloat("conPrcElec_" + i, this, 0f));
            addPropiedad(conPrcComb[i] = new JePropiedadFloat("conPrcComb_" + i, this, 200f));

            addPropiedad(conPrfElec[i] = new JePropiedadFloat("conPrfElec_" + i, this, 200f));
            addPropiedad(conPrfComb[i] = new JePropiedadFloat("conPrfComb_" + i, this, 200f));
            addPropiedad(conTra[i] = new JePropiedadFloat("conTra_" + i, this, 200f));

            // The monthly floats get a one-decimal format and are set not editable. The int
            // counters keep their defaults, and none of the monthly properties is passed to
            // setGuardable.
            demCalor[i].setFormato("0.0");
            demCalor[i].setEditable(false);
            demFrio[i].setFormato("0.0");
            demFrio[i].setEditable(false);
            conPrcComb[i].setFormato("0.0");
            conPrcComb[i].setEditable(false);
            conPrcElec[i].setFormato("0.0");
            conPrcElec[i].setEditable(false);
            conPrfElec[i].setFormato("0.0");
            conPrfElec[i].setEditable(false);
            conPrfComb[i].setFormato("0.0");
            conPrfComb[i].setEditable(false);
            conTra[i].setFormato("0.0");
            conTra[i].setEditable(false);
            addPropiedad(nhFunVen[i] = new JePropiedadInt("nhFunVen_" + i, this, 0));
            addPropiedad(nhFunFlo[i] = new JePropiedadInt("nhFunFlo_" + i, this, 0));
            addPropiedad(nhFunRef[i] = new JePropiedadInt("nhFunRef_" + i, this, 0));
            addPropiedad(nhFunCal[i] = new JePropiedadInt("nhFunCal_" + i, this, 0));
            addPropiedad(nhCortaRef[i] = new JePropiedadInt("nhCortaRef_" + i, this, 0));
            addPropiedad(nhCortaCal[i] = new JePropiedadInt("nhCortaCal_" + i, this, 0));
        }
        // Every annual float from here on starts at 0, uses one decimal, and is flagged
        // setGuardable(false), unlike the monthly inputs. lecturaFinalizada recomputes them
        // instead.
        addPropiedad(demCalorAnu = new JePropiedadFloat("demCalorAnu", this, 0f));
        demCalorAnu.setFormato("0.0");
        demCalorAnu.setEditable(false);
        demCalorAnu.setGuardable(false);
        addPropiedad(demFrioAnu = new JePropiedadFloat("demFrioAnu", this, 0f));
        demFrioAnu.setFormato("0.0");
        demFrioAnu.setEditable(false);
        demFrioAnu.setGuardable(false);
        addPropiedad(conPrcElecAnu = new JePropiedadFloat("conPrcElecAnu", this, 0f));
        conPrcElecAnu.setFormato("0.0");
        conPrcElecAnu.setEditable(false);
        conPrcElecAnu.setGuardable(false);
        addPropiedad(conPrcCombAnu = new JePropiedadFloat("conPrcCombAnu", this, 0f));
        conPrcCombAnu.setFormato("0.0");
        conPrcCombAnu.setEditable(false);
        conPrcCombAnu.setGuardable(false);
        addPropiedad(conPrfElecAnu = new JePropiedadFloat("conPrfElecAnu", this, 0f));
        conPrfElecAnu.setFormato("0.0");
        conPrfElecAnu.setEditable(false);
        conPrfElecAnu.setGuardable(false);
        addPropiedad(conPrfCombAnu = new JePropiedadFloat("conPrfCombAnu", this, 0f));
        conPrfCombAnu.setFormato("0.0");
        conPrfCombAnu.setEditable(false);
        conPrfCombAnu.setGuardable(false);
        addPropiedad(conTraAnu = new JePropiedadFloat("conTraAnu", this, 0f));
        conTraAnu.setFormato("0.0");
        conTraAnu.setEditable(false);
        conTraAnu.setGuardable(false);
        addPropiedad(priPrcAnu = new JePropiedadFloat("priPrcAnu", this, 0f));
        priPrcAnu.setFormato("0.0");
        priPrcAnu.setEditable(false);
        priPrcAnu.setGuardable(false);
        addPropiedad(priPrfAnu = new JePropiedadFloat("priPrfAnu", this, 0f));
        priPrfAnu.setFormato("0.0");
        priPrfAnu.setEditable(false);
        priPrfAnu.setGuardable(false);
        addPropiedad(priTraAnu = new JePropiedadFloat("priTraAnu", this, 0f));
        priTraAnu.setFormato("0.0");
        priTraAnu.setEditable(false);
        priTraAnu.setGuardable(false);
        addPropiedad(emiPrcAnu = new JePropiedadFloat("emiPrcAnu", this, 0f));
        emiPrcAnu.setFormato("0.0");
        emiPrcAnu.setEditable(false);
        emiPrcAnu.setGuardable(false);
        addPropiedad(emiPrfAnu = new JePropiedadFloat("emiPrfAnu", this, 0f));
        emiPrfAnu.setFormato("0.0");
        emiPrfAnu.setEditable(false);
        emiPrfAnu.setGuardable(false);
        addPropiedad(emiTraAnu = new JePropiedadFloat("emiTraAnu", this, 0f));
        emiTraAnu.setFormato("0.0");
        emiTraAnu.setEditable(false);
        emiTraAnu.setGuardable(false);
        // Both string properties are registered as plain properties, without format or editability
        // settings.
        addPropiedad(tipoCombustible = new JePropiedadString("tipoCombustible", this, "Ninguno"));
        addPropiedad(sistemaESTO2 = new JePropiedadString("sistemaESTO2", this, "No"));
        // Annual hour counters start at 0. Five of them are marked setGuardable(false) just below.
        addPropiedad(nhFunVenAnu = new JePropiedadInt("nhFunVenAnu", this, 0));
        addPropiedad(nhFunFloAnu = new JePropiedadInt("nhFunFloAnu", this, 0));
        addPropiedad(nhFunRefAnu = new JePropiedadInt("nhFunRefAnu", this, 0));
        addPropiedad(nhFunCalAnu = new JePropiedadInt("nhFunCalAnu", this, 0));
        addPropiedad(nhCortaRefAnu = new JePropiedadInt("nhCortaRefAnu", this, 0));
        addPropiedad(nhCortaCalAnu = new JePropiedadInt("nhCortaCalAnu", this, 0));

        nhFunVenAnu.setGuardable(false);
        nhFunRefAnu.setGuardable(false);
        nhFunCalAnu.setGuardable(false);
        nhCortaRefAnu.setGuardable(false);
        nhCortaCalAnu.setGuardable(false);

    }

    /**
     * Builds an XHTML page in a JeArchivoTxt bound to the relative path htmlComponente.html with
     * UTF-8. It saves the page there and returns the same object. Cell text comes from
     * concatenating the property objects, so it uses their string form. The EER and COP cells are
     * instead formatted here to three decimals with '.' as separator.
     */
    @Override
    public JeArchivoTxt getHtml()
            throws Exception {
        int i;
        JeArchivoTxt html;
        html = new JeArchivoTxt(new File("htmlComponente.html"), "UTF-8");

        // Head section: XHTML 1.1 doctype, UTF-8 meta and an import of estilos.css, which is
        // resolved relative to the page.
        html.addLinea("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"> ");
        html.addLinea("<html><head><meta content=\"text/html; charset=UTF-8\"/>");
        html.addLinea("<style  type=\"text/css\">");
        html.addLinea("<!-- @import url(\"estilos.css\"); -->");
        html.addLinea("</style></head>");
        // The component's name is passed through escaparHtml before it is placed in the heading.
        html.addLinea("<body><h1>" + escaparHtml(toString()) + " (Sistema secundario)</h1>");
        html.addLinea("<table>");
        // Fourteen columns: the variable label, twelve months and a bold total. Each row below
        // fills them in the same order with a 0..11 loop plus one annual cell.
        html.addLinea("<thead><tr><th>Variable</th><th>Ene</th><th>Feb</th><th>Mar</th><th>Abr</th><th>May</th><th>Jun</th>");
        html.addLinea("<th>Jul</th><th>Ago</th><th>Sep</th><th>Oct</th><th>Nov</th><th>Dic</th><th><b>Total</b></th></tr></thead>");
        html.addLinea("<tbody><tr><td>Q<sub>f</sub></td>");

        for (i = 0; i < 12; i++) {
            html.addLinea("<td>" + getPropiedad("demFrio_" + i) + "</td>");
        }

        html.addLinea("<td><b>" + getPropiedad("demFrioAnu") + "</b></td></tr>");
        html.addLinea("<tr><td>Q<sub>c</sub></td>");

        for (i = 0; i < 12; i++) {
            html.addLinea("<td>" + getPropiedad("demCalor_" + i) + "</td>");
        }

        html.addLinea("<td><b>" + getPropiedad("demCalorAnu") + "</b></td></tr>");

        // Report type 0 produces the detailed layout with five consumption rows. Any other value
        // produces two rows, C_ref and C_cal, filled from conPrcElec and conPrfComb respectively.
        if (getProyectoPC().getTipoInforme() == 0) {
            html.addLinea("<tr><td>C<sub>ta</sub></td>");

            for (i = 0; i < 12; i++) {
                html.addLinea("<td>" + getPropiedad("conTra_" + i) + "</td>");
            }

            html.addLinea("<td><b>" + getPropiedad("conTraAnu") + "</b></td></tr>");
            html.addLinea("<tr><td>C<sub>pfe</sub></td>");

            for (i = 0; i < 12; i++) {
                html.addLinea("<td>" + getPropiedad("conPrfElec_" + i) + "</td>");
            }

            html.addLinea("<td><b>" + getPropiedad("conPrfElecAnu") + "</b></td></tr>");
            html.addLinea("<tr><td>C<sub>pce</sub></td>");

            for (i = 0; i < 12; i++) {
                html.addLinea("<td>" + getPropiedad("conPrcElec_" + i) + "</td>");
            }

            html.addLinea("<td><b>" + getPropiedad("conPrcElecAnu") + "</b></td></tr>");
            html.addLinea("<tr><td>C<sub>pfc</sub></td>");

            for (i = 0; i < 12; i++) {
                html.addLinea("<td>" + getPropiedad("conPrfComb_" + i) + "</td>");
            }

            html.addLinea("<td><b>" + getPropiedad("conPrfCombAnu") + "</b></td></tr>");
            html.addLinea("<tr><td>C<sub>pcc</sub></td>");

            for (i = 0; i < 12; i++) {
                html.addLinea("<td>" + getPropiedad("conPrcComb_" + i) + "</td>");
            }

            html.addLinea("<td><b>" + getPropiedad("conPrcCombAnu") + "</b></td></tr>");
        } else {
            html.addLinea("<tr><td>C<sub>ref</sub></td>");

            for (i = 0; i < 12; i++) {
                html.addLinea("<td>" + getPropiedad("conPrcElec_" + i) + "</td>");
            }

            html.addLinea("<td><b>" + getPropiedad("conPrcElecAnu") + "</b></td></tr>");
            html.addLinea("<tr><td>C<sub>cal</sub></td>");

            for (i = 0; i < 12; i++) {
                html.addLinea("<td>" + getPropiedad("conPrfComb_" + i) + "</td>");
            }

            html.addLinea("<td><b>" + getPropiedad("conPrfCombAnu") + "</b></td></tr>");
        }

        // EER per month is Qf / (We + Wc + Cv·Qf/(Qf+Qc)). Air transport consumption is charged to
        // cooling by cooling's share of the total supplied energy. Example: Qf=300, Qc=100, Cv=40,
        // We=100, Wc=0 gives a cooling share of 40·300/400=30, so 300/130 = 2.308.
        html.addLinea("<tr><td>EER</td>");

        float Qf;
        float Qc;
        float Cv;
        float We;
        float Wc;
        // El consumo del transporte de aire se reparte en proporción a la energía frigorífica/calorífica
        for (i = 0; i < 12; i++) {
            Qf = ((JePropiedadFloat) getPropiedad("demFrio_" + i)).getValor();
            Qc = ((JePropiedadFloat) getPropiedad("demCalor_" + i)).getValor();
            Cv = ((JePropiedadFloat) getPropiedad("conTra_" + i)).getValor();
            We = ((JePropiedadFloat) getPropiedad("conPrfElec_" + i)).getValor();
            Wc = ((JePropiedadFloat) getPropiedad("conPrfComb_" + i)).getValor();

            // The guard checks only the cold-production consumption (We+Wc). A month whose only
            // consumption is air transport therefore prints "-" even when Cv is positive.
            if ((Wc + We) > 0.0f) {
                html.addLinea("<td>" + JeUtil.formatear(Qf / (We + Wc + Cv * Qf / (Qf + Qc)), "0.000", '.') + "</td>");
            } else {
                html.addLinea("<td>-</td>");
            }
        }

        // The total cell applies the same formula to the annual sums. The result is a ratio of
        // totals, not an average of the twelve monthly ratios.
        Qf = ((JePropiedadFloat) getPropiedad("demFrioAnu")).getValor();
        Qc = ((JePropiedadFloat) getPropiedad("demCalorAnu")).getValor();
        Cv = ((JePropiedadFloat) getPropiedad("conTraAnu")).getValor();
        We = ((JePropiedadFloat) getPropiedad("conPrfElecAnu")).getValor();
        Wc = ((JePropiedadFloat) getPropiedad("conPrfCombAnu")).getValor();

        if ((We + Wc) > 0.0f) {
            html.addLinea("<td><b>" + JeUtil.formatear(Qf / (We + Wc + Cv * Qf / (Qf + Qc)), "0.000", '.') + "</b></td></tr>");
        } else {
            html.addLinea("<td><b>-</b></td></tr>");
        }

        // COP mirrors EER using Qc and the heat-production consumption. Example: Qf=300, Qc=100,
        // Cv=40, We=20, Wc=30 gives a heating share of 40·100/400=10, so 100/60 = 1.667.
        html.addLinea("<tr><td>COP</td>");

        for (i = 0; i < 12; i++) {
            Qf = ((JePropiedadFloat) getPropiedad("demFrio_" + i)).getValor();
            Qc = ((JePropiedadFloat) getPropiedad("demCalor_" + i)).getValor();
            Cv = ((JePropiedadFloat) getPropiedad("conTra_" + i)).getValor();
            // We and Wc are reused here for the heat-production arrays conPrcElec and conPrcComb,
            // replacing the cold-production values read above.
            We = ((JePropiedadFloat) getPropiedad("conPrcElec_" + i)).getValor();
            Wc = ((JePropiedadFloat) getPropiedad("conPrcComb_" + i)).getValor();

            if ((Wc + We) > 0.0f) {
                html.addLinea("<td>" + JeUtil.formatear(Qc / (We + Wc + Cv * Qc / (Qf + Qc)), "0.000", '.') + "</td>");
            } else {
                html.addLinea("<td>-</td>");
            }
        }

        Qf = ((JePropiedadFloat) getPropiedad("demFrioAnu")).getValor();
        Qc = ((JePropiedadFloat) getPropiedad("demCalorAnu")).getValor();
        Cv = ((JePropiedadFloat) getPropiedad("conTraAnu")).getValor();
        We = ((JePropiedadFloat) getPropiedad("conPrcElecAnu")).getValor();
        Wc = ((JePropiedadFloat) getPropiedad("conPrcCombAnu")).getValor();

        if ((We + Wc) > 0.0f) {
            html.addLinea("<td><b>" + JeUtil.formatear(Qc / (We + Wc + Cv * Qc / (Qf + Qc)), "0.000", '.') + "</b></td></tr>");
        } else {
            html.addLinea("<td><b>-</b></td></tr>");
        }

        // Operating-hour rows for cooling and heating appear in both report types. Their totals
        // come from the annual counters.
        html.addLinea("<tr><td>NF<sub>ref</sub></td>");

        for (i = 0; i < 12; i++) {
            html.addLinea("<td>" + getPropiedad("nhFunRef_" + i) + "</td>");
        }

        html.addLinea("<td><b>" + getPropiedad("nhFunRefAnu") + "</b></td></tr>");
        html.addLinea("<tr><td>NF<sub>cal</sub></td>");

        for (i = 0; i < 12; i++) {
            html.addLinea("<td>" + getPropiedad("nhFunCal_" + i) + "</td>");
        }

        html.addLinea("<td><b>" + getPropiedad("nhFunCalAnu") + "</b></td></tr>");

        // The same report-type test chooses the last two rows: fan hours when the type is 0,
        // short-hour counters nhCortaRef and nhCortaCal otherwise.
        if (getProyectoPC().getTipoInforme() == 0) {
            html.addLinea("<tr><td>NF<sub>ven</sub></td>");

            for (i = 0; i < 12; i++) {
                html.addLinea("<td>" + getPropiedad("nhFunVen_" + i) + "</td>");
            }

            html.addLinea("<td><b>" + getPropiedad("nhFunVenAnu") + "</b></td></tr>");
            html.addLinea("<tr><td>NF<sub>flo</sub></td>");

            for (i = 0; i < 12; i++) {
                html.addLinea("<td>" + getPropiedad("nhFunFlo_" + i) + "</td>");
            }

            html.addLinea("<td><b>" + getPropiedad("nhFunFloAnu") + "</b></td></tr>");
        } else {
            html.addLinea("<tr><td>NC<sub>ref</sub></td>");

            for (i = 0; i < 12; i++) {
                html.addLinea("<td>" + getPropiedad("nhCortaRef_" + i) + "</td>");
            }

            html.addLinea("<td><b>" + getPropiedad("nhCortaRefAnu") + "</b></td></tr>");
            html.addLinea("<tr><td>NC<sub>cal</sub></td>");

            for (i = 0; i < 12; i++) {
                html.addLinea("<td>" + getPropiedad("nhCortaCal_" + i) + "</td>");
            }

            html.addLinea("<td><b>" + getPropiedad("nhCortaCalAnu") + "</b></td></tr>");
        }

        html.addLinea("</tbody></table>");
        // Legend notes under the table. Their wording follows the same report-type switch, so the
        // labels match the rows that were emitted.
        html.addLinea("<div id=\"nota\">Q<sub>f</sub>: Energía frigorífica total suministrada (kWh) Q<sub>c</sub>: Energía calorífica suministrada (kWh)" + "</div>");

        if (getProyectoPC().getTipoInforme() == 0) {
            html.addLinea("<div id=\"nota\">C<sub>ta</sub>: Consumo del transporte de aire(kWh),C<sub>pfe</sub>: Consumo eléctrico de la producción de frío (kWh), C<sub>pce</sub>: Consumo eléctrico de la producción de calor (kWh)," + "</div>");
            html.addLinea("<div id=\"nota\">C<sub>pfc</sub>: Consumo de combustible de la producción de frío (kWh), C<sub>pcc</sub>: Consumo de combustible de la calor (kWh)" + "</div>");
        } else {
            html.addLinea("<div id=\"nota\">C<sub>ref</sub>: Consumo eléctrico de refrigeración (kWh), C<sub>cal</sub>: Consumo eléctrico de calefacción (kWh)"
                    + "</div>");
        }

        html.addLinea("<div id=\"nota\">EER: Eficiencia energética de la refrigeración (-), COP: Eficiencia energética de la calefacción (-)," + "</div>");
        html.addLinea("<div id=\"nota\">NF<sub>ref</sub>: Número de horas que opero en refrigeración, NF<sub>cal</sub>: Número de horas que opero en calefacción" + "</div>");

        if (getProyectoPC().getTipoInforme() == 0) {
            html.addLinea("<div id=\"nota\">NF<sub>ven</sub>: Número de horas que funcionó el ventilador, NF<sub>flo</sub>: Número de horas que sólo funcionó el ventilador</div>");
        } else {
            html.addLinea("<div id=\"nota\">NC<sub>ref</sub>: Número de horas que faltó refrigeración, NC<sub>cal</sub>: Número de horas que faltó calefacción</div>");
        }

        html.addLinea("</body></html>");
        // The page is saved to the file before the object is returned to the caller.
        html.salvarTxt();

        return html;
    }

    /**
     * Runs after reading finishes, and only after the superclass's own handling. It recomputes
     * every annual total from the monthly arrays, then derives primary energy, emissions and the
     * summary fields enerFinAnu, enerPriAnu, emisionesAnu, demandaCalorPdf and demandaFrioPdf.
     */
    @Override
    public void lecturaFinalizada() {
        super.lecturaFinalizada();

        try {
            float Cpfe;
            float Cpfc;
            float Cpce;
            float Cpcc;
            float Cta;
            float coefPrimaria;
            float coefCO2;
            // Totals are reset before summing. Without the reset, each extra call would add the
            // twelve months again on top of the previous result.
            demFrioAnu.setValor(0.0F);
            demCalorAnu.setValor(0.0F);
            conTraAnu.setValor(0.0F);
            conPrcElecAnu.setValor(0.0F);
            conPrcCombAnu.setValor(0.0F);
            conPrfElecAnu.setValor(0.0F);
            conPrfCombAnu.setValor(0.0F);
            nhFunVenAnu.setValor(0);
            nhFunFloAnu.setValor(0);
            nhFunRefAnu.setValor(0);
            nhFunCalAnu.setValor(0);
            nhCortaRefAnu.setValor(0);
            nhCortaCalAnu.setValor(0);

            // One pass adds month i of every array to its annual accumulator. Float totals
            // accumulate in float precision.
            for (int i = 0; i < 12; i++) {
                demFrioAnu.setValor(demFrioAnu.getValor() + this.demFrio[i].getValor());
                demCalorAnu.setValor(demCalorAnu.getValor() + this.demCalor[i].getValor());
                conPrcElecAnu.setValor(conPrcElecAnu.getValor() + this.conPrcElec[i].getValor());
                conPrcCombAnu.setValor(conPrcCombAnu.getValor() + this.conPrcComb[i].getValor());
                conPrfElecAnu.setValor(conPrfElecAnu.getValor() + this.conPrfElec[i].getValor());
                conPrfCombAnu.setValor(conPrfCombAnu.getValor() + this.conPrfComb[i].getValor());
                conTraAnu.setValor(conTraAnu.getValor() + this.conTra[i].getValor());
                nhFunVenAnu.setValor(nhFunVenAnu.getValor() + this.nhFunVen[i].getValor());
                nhFunFloAnu.setValor(nhFunFloAnu.getValor() + this.nhFunFlo[i].getValor());
                nhFunRefAnu.setValor(nhFunRefAnu.getValor() + this.nhFunRef[i].getValor());
                nhFunCalAnu.setValor(nhFunCalAnu.getValor() + this.nhFunCal[i].getValor());
                nhCortaRefAnu.setValor(nhCortaRefAnu.getValor() + this.nhCortaRef[i].getValor());
                nhCortaCalAnu.setValor(nhCortaCalAnu.getValor() + this.nhCortaCal[i].getValor());
            }

            // The entity is looked up by the fuel-type name and fetched again for each
            // coefficient. When it is missing, fuel consumption adds nothing to primary energy or
            // emissions, while electric consumption still counts.
            if (getProyectoPC().getEntidad(tipoCombustible.toString()) == null) {
                coefPrimaria = 0.0f;
                coefCO2 = 0.0f;
            } else {
                // Casts the entity's coefPrimaria and coefCO2 properties to JePropiedadFloat. If
                // either cast fails, the exception is caught below and the later totals are left
                // unset.
                coefPrimaria = ((JePropiedadFloat) getProyectoPC().getEntidad(tipoCombustible.toString()).getPropiedad("coefPrimaria")).getValor();
                coefCO2 = ((JePropiedadFloat) getProyectoPC().getEntidad(tipoCombustible.toString()).getPropiedad("coefCO2")).getValor();
            }

            Cpfe = conPrfElecAnu.getValor();
            Cpfc = conPrfCombAnu.getValor();
            Cpce = conPrcElecAnu.getValor();
            Cpcc = conPrcCombAnu.getValor();
            Cta = conTraAnu.getValor();

            // Electric consumption, including air transport, uses the project's electric
            // coefficients, and fuel consumption uses the entity's. Example: Cta=20, Cpfe=100,
            // Cpfc=0, Cpce=50, Cpcc=200, electric coefficient 2, fuel coefficient 1.2 gives
            // priTra=40, priPrf=200, priPrc=100+240=340.
            priTraAnu.setValor(Cta * getProyectoPC().getCoefPriElec());
            priPrfAnu.setValor(Cpfe * getProyectoPC().getCoefPriElec() + Cpfc * coefPrimaria);
            priPrcAnu.setValor(Cpce * getProyectoPC().getCoefPriElec() + Cpcc * coefPrimaria);
            emiTraAnu.setValor(Cta * getProyectoPC().getCoefEmiElec());
            emiPrfAnu.setValor(Cpfe * getProyectoPC().getCoefEmiElec() + Cpfc * coefCO2);
            emiPrcAnu.setValor(Cpce * getProyectoPC().getCoefEmiElec() + Cpcc * coefCO2);
            // Final energy is the plain sum of the five consumptions. enerPriAnu and emisionesAnu
            // regroup the same terms, so with the numbers above enerPriAnu = 170·2 + 200·1.2 =
            // 580, which equals 40+200+340.
            enerFinAnu.setValor(Cpfe + Cpfc + Cpce + Cpcc + Cta);
            enerPriAnu.setValor((Cpfe + Cpce + Cta) * getProyectoPC().getCoefPriElec() + (Cpfc + Cpcc) * coefPrimaria);
            emisionesAnu.setValor((Cpfe + Cpce + Cta) * getProyectoPC().getCoefEmiElec() + (Cpfc + Cpcc) * coefCO2);
            // The annual cold and heat sums are copied into demandaCalorPdf and demandaFrioPdf,
            // inherited fields that are set only here.
            demandaCalorPdf.setValor(demCalorAnu.getValor());
            demandaFrioPdf.setValor(demFrioAnu.getValor());
        } catch (Exception ex) {
            Logger.getLogger(Sistema.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
