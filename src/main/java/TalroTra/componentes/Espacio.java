/*
 * Models a space component holding floor area, maximum occupancy and twelve monthly values for
 * lighting consumption, hours operating in cooling and heating, and hours when cooling or heating
 * fell short. The constructor registers each value as a named property. lecturaFinalizada sums the
 * monthly arrays into annual properties and derives final energy, primary energy and emissions
 * from lighting alone, using the project's electricity coefficients. getHtml reads the properties
 * back by name, and the project's report type decides which rows and notes appear.
 */
package TalroTra.componentes;

import jEner.archivo.JeArchivoTxt;
import jEner.gui.JeUtil;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadFloat;
import jEner.propiedad.JePropiedadInt;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

public class Espacio extends ComponenteOriginal {

    private static final ImageIcon ICONO = JeUtil.cargarImagen("/TalroTra/imagenes/espacio.png");
    private JePropiedadFloat areaSuelo;     //area del espacio
    private JePropiedadFloat nPersonas;     //num maximo personas
    private JePropiedadFloat conIlu[];      //consumo de iluminacion mensual
    private JePropiedadFloat conIluAnu;     //consumo de iluminacion anual
    private JePropiedadInt nhFunRef[];                      //total de horas funcionando en refrigeracion por mes
    private JePropiedadInt nhFunRefAnu;                     //total de horas funcionando en refrigeracion por año
    private JePropiedadInt nhFunCal[];                      //total de horas funcionando en calefaccion por mes
    private JePropiedadInt nhFunCalAnu;                     //total de horas funcionando en calefaccion por año
    private JePropiedadInt nhCortaRef[];                      //total de horas que falta la refrigeracion por mes
    private JePropiedadInt nhCortaRefAnu;                     //total de horas que falta la refrigeracion por año
    private JePropiedadInt nhCortaCal[];                      //total de horas que falta la calefaccion por mes
    private JePropiedadInt nhCortaCalAnu;                     //total de horas que falta la calefaccion por año

    //Constructor*******************************************************************************
    @SuppressWarnings("OverridableMethodCallInConstructor")
    public Espacio(JeProyecto p) {
        super(p);
        setIcono(ICONO);
        addArchivoRecursos("TalroTra/componentes/Espacio");
        tipo.setValor("Espacio");
        // Area and occupancy start at 0 and are read-only here; this class never assigns them
        // afterwards.
        addPropiedad(areaSuelo = new JePropiedadFloat("areaSuelo", this, 0f));
        areaSuelo.setFormato("0.00");
        areaSuelo.setEditable(false);
        addPropiedad(nPersonas = new JePropiedadFloat("nPersonas", this, 0f));
        nPersonas.setFormato("0.0");
        nPersonas.setEditable(false);
        conIlu = new JePropiedadFloat[12];
        nhFunRef = new JePropiedadInt[12];
        nhFunCal = new JePropiedadInt[12];
        nhCortaRef = new JePropiedadInt[12];
        nhCortaCal = new JePropiedadInt[12];
        // Index i is the month, 0 to 11, in the column order getHtml uses; only conIlu gets a
        // format and read-only flag, while the hour arrays keep property defaults.
        for (int i = 0; i < 12; i++) {
            addPropiedad(conIlu[i] = new JePropiedadFloat("conIlu_" + i, this, 0f));
            conIlu[i].setFormato("0.0");
            conIlu[i].setEditable(false);
            addPropiedad(nhFunRef[i] = new JePropiedadInt("nhFunRef_" + i, this, 0));
            addPropiedad(nhFunCal[i] = new JePropiedadInt("nhFunCal_" + i, this, 0));
            addPropiedad(nhCortaRef[i] = new JePropiedadInt("nhCortaRef_" + i, this, 0));
            addPropiedad(nhCortaCal[i] = new JePropiedadInt("nhCortaCal_" + i, this, 0));
        }
        // The annual properties get setGuardable(false), unlike the monthly ones, because
        // lecturaFinalizada rebuilds them from the monthly arrays.
        addPropiedad(conIluAnu = new JePropiedadFloat("conIluAnu", this, 0f));
        conIluAnu.setFormato("0.0");
        conIluAnu.setEditable(false);
        conIluAnu.setGuardable(false);
        addPropiedad(nhFunRefAnu = new JePropiedadInt("nhFunRefAnu", this, 0));
        addPropiedad(nhFunCalAnu = new JePropiedadInt("nhFunCalAnu", this, 0));
        addPropiedad(nhCortaRefAnu = new JePropiedadInt("nhCortaRefAnu", this, 0));
        addPropiedad(nhCortaCalAnu = new JePropiedadInt("nhCortaCalAnu", this, 0));
        nhFunRefAnu.setGuardable(false);
        nhFunCalAnu.setGuardable(false);
        nhCortaRefAnu.setGuardable(false);
        nhCortaCalAnu.setGuardable(false);
    }

    //Metodos***********************************************************************************
    @Override
    public JeArchivoTxt getHtml() throws Exception {
        // Same relative file name as EquipoIdeal, so each page written replaces the last one in
        // the working directory.
        JeArchivoTxt html = new JeArchivoTxt(new File("htmlComponente.html"), "UTF-8");
        html.addLinea("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"> ");
        html.addLinea("<html><head><meta content=\"text/html; charset=UTF-8\"/>");
        html.addLinea("<style  type=\"text/css\">");
        html.addLinea("<!-- @import url(\"estilos.css\"); -->");
        html.addLinea("</style></head>");
        html.addLinea("<body><h1>" + escaparHtml(this.toString()) + " (Espacio)</h1>");

        // Report type 0 shows area and occupancy but omits the operating-hours rows; any other
        // value does the reverse.
        if (getProyectoPC().getTipoInforme() == 0) {

            html.addLinea("<p>Área de suelo: " + getPropiedad("areaSuelo") + " m²</p>");
            html.addLinea("<p>Nº máximo de personas: " + getPropiedad("nPersonas") + "</p>");
        }
        html.addLinea("<table>");
        html.addLinea("<thead><tr><th>Variable</th><th>Ene</th><th>Feb</th><th>Mar</th><th>Abr</th><th>May</th><th>Jun</th>");
        html.addLinea("<th>Jul</th><th>Ago</th><th>Sep</th><th>Oct</th><th>Nov</th><th>Dic</th><th><b>Total</b></th></tr></thead>");
        html.addLinea("<tbody><tr><td>C<sub>e</sub></td>");
        for (int i = 0; i < 12; i++) {
            html.addLinea("<td>" + getPropiedad("conIlu_" + i) + "</td>");
        }
        html.addLinea("<td><b>" + getPropiedad("conIluAnu") + "</b></td></tr>");
        // Mirrors the check above: the operating-hours rows and their note appear only for nonzero
        // report types.
        if (getProyectoPC().getTipoInforme() != 0) {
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
        }
        // Shortfall-hour rows appear for every report type.
        html.addLinea("<tr><td>NC<sub>ref</sub></td>");
        for (int i = 0; i < 12; i++) {
            html.addLinea("<td>" + getPropiedad("nhCortaRef_" + i) + "</td>");
        }
        html.addLinea("<td><b>" + getPropiedad("nhCortaRefAnu") + "</b></td></tr>");
        html.addLinea("<tr><td>NC<sub>cal</sub></td>");
        for (int i = 0; i < 12; i++) {
            html.addLinea("<td>" + getPropiedad("nhCortaCal_" + i) + "</td>");
        }
        html.addLinea("<td><b>" + getPropiedad("nhCortaCalAnu") + "</b></td></tr>");
        html.addLinea("</tbody></table>");
        html.addLinea("<div id=\"nota\">C<sub>e</sub>: Consumo eléctrico de iluminación (kWh)</div>");
        if (getProyectoPC().getTipoInforme() != 0) {
            html.addLinea("<div id=\"nota\">NF<sub>ref</sub>: Número de horas que opero en refrigeración, NF<sub>cal</sub>: Número de horas que opero en calefacción</div>");
        }
        html.addLinea("<div id=\"nota\">NC<sub>ref</sub>: Número de horas que faltó refrigeración, NC<sub>cal</sub>: Número de horas que faltó calefacción</div>");
        html.addLinea("</body></html>");
        // The page is saved before the object is returned.
        html.salvarTxt();
        return html;
    }

    @Override
    public void lecturaFinalizada() {
        super.lecturaFinalizada();
        try {
            
            //Suma total anual de energia
            conIluAnu.setValor(0f);
            nhFunRefAnu.setValor(0);
            nhFunCalAnu.setValor(0);
            nhCortaRefAnu.setValor(0);
            nhCortaCalAnu.setValor(0);
            // Example: 50 kWh of lighting each month gives conIluAnu = 600 after twelve passes;
            // the four hour totals add as ints in the same way.
            for (int i = 0; i < 12; i++) {
                conIluAnu.setValor(conIluAnu.getValor() + conIlu[i].getValor());
                nhFunRefAnu.setValor(nhFunRefAnu.getValor() + nhFunRef[i].getValor());
                nhFunCalAnu.setValor(nhFunCalAnu.getValor() + nhFunCal[i].getValor());
                nhCortaRefAnu.setValor(nhCortaRefAnu.getValor() + nhCortaRef[i].getValor());
                nhCortaCalAnu.setValor(nhCortaCalAnu.getValor() + nhCortaCal[i].getValor());
            }
            enerFinAnu.setValor(conIluAnu.getValor());                // En espacio considerado solo consumo de iluminacion
            // Lighting is treated as electricity, so conIluAnu 600 with an electricity primary
            // coefficient of 2 gives enerPriAnu 1200; emissions scale the same way with the
            // emission coefficient.
            enerPriAnu.setValor(conIluAnu.getValor()*getProyectoPC().getCoefPriElec());
            emisionesAnu.setValor(conIluAnu.getValor()*getProyectoPC().getCoefEmiElec());

        } catch (Exception ex) {
            // If anything above throws, the exception is logged, and the values already assigned
            // before the throw keep their new values.
            Logger.getLogger(Espacio.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
