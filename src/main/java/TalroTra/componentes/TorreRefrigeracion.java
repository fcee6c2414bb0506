/*
 * Models a cooling tower component with twelve monthly values of supplied cold and electric
 * consumption plus twelve load-bin hour counts, all registered as properties. After a read,
 * lecturaFinalizada sums the months into annual totals and derives final energy, primary energy
 * and emissions from electricity alone, using the project coefficients. getHtml renders the
 * monthly table with those totals and the load-bin row as an HTML page, so its totals are current
 * only after lecturaFinalizada.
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

/**
 * Clase que representa una torre de refrigeración
 */
public class TorreRefrigeracion extends ComponenteOriginal{
    private static final ImageIcon ICONO=JeUtil.cargarImagen("/TalroTra/imagenes/torreRefrigeracion.png");
    /**
     * Indexed 0 to 11 by month and registered as demFrio_i and conElec_i, the names getHtml reads
     * back.
     */
    private JePropiedadFloat demFrio[];
    private JePropiedadFloat conElec[];
    /**
     * Indexes 0 to 10 are the load ranges shown on the page, and index 11 fills its Total column.
     */
    private JePropiedadInt binCarga[];
    JePropiedadFloat demFrioAnu;
    JePropiedadFloat conElecAnu;

    public TorreRefrigeracion(JeProyecto p) {
        super(p);
        setIcono(ICONO);
        addArchivoRecursos("TalroTra/componentes/TorreRefrigeracion");
        tipo.setValor("Torre de refrigeración");
        demFrio=new JePropiedadFloat[12];
        conElec=new JePropiedadFloat[12];
        binCarga=new JePropiedadInt[12];
        for (int i=0; i<12; i++){
            addPropiedad(demFrio[i]=new JePropiedadFloat("demFrio_"+i,this,200.f));
            addPropiedad(conElec[i]=new JePropiedadFloat("conElec_"+i,this,200.f));
            demFrio[i].setFormato("0.0");
            demFrio[i].setEditable(false);
            conElec[i].setFormato("0.0");
            conElec[i].setEditable(false);
            addPropiedad(binCarga[i]=new JePropiedadInt("binCarga_"+i,this,0));
        }
        // Annual totals are read-only and non-guardable; lecturaFinalizada rebuilds them from the
        // months.
        addPropiedad(demFrioAnu=new JePropiedadFloat("demFrioAnu",this,0.f));
        demFrioAnu.setFormato("0.0");
        demFrioAnu.setEditable(false);
        demFrioAnu.setGuardable(false);
        addPropiedad(conElecAnu=new JePropiedadFloat("conElecAnu",this,0.f));
        conElecAnu.setFormato("0.0");
        conElecAnu.setEditable(false);
        conElecAnu.setGuardable(false);
    }

    @Override
    public JeArchivoTxt getHtml() throws Exception {
        // Written to htmlComponente.html in the working directory, overwriting any earlier page,
        // and saved by salvarTxt before return.
        JeArchivoTxt html=new JeArchivoTxt(new File("htmlComponente.html"), "UTF-8");
        html.addLinea("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"> ");
        html.addLinea("<html><head><meta content=\"text/html; charset=UTF-8\"/>");
        html.addLinea("<style  type=\"text/css\">");
        html.addLinea("<!-- @import url(\"estilos.css\"); -->");
        html.addLinea("</style></head>");
        html.addLinea("<body><h1>"+escaparHtml(toString())+" (Torre de refrigeración)</h1>");
        //tabla anual
        html.addLinea("<table>");
        html.addLinea("<thead><tr><th>Variable</th><th>Ene</th><th>Feb</th><th>Mar</th><th>Abr</th><th>May</th><th>Jun</th>");
        html.addLinea("<th>Jul</th><th>Ago</th><th>Sep</th><th>Oct</th><th>Nov</th><th>Dic</th><th><b>Total</b></th></tr></thead>");
        html.addLinea("<tbody><tr><td>Q<sub>f</sub></td>");
        for (int i=0; i<12; i++)
            html.addLinea("<td>"+getPropiedad("demFrio_"+i)+"</td>");
        html.addLinea("<td><b>"+getPropiedad("demFrioAnu")+"</b></td></tr>");
        html.addLinea("<tr><td>C<sub>e</sub></td>");
        for (int i=0; i<12; i++)
            html.addLinea("<td>"+getPropiedad("conElec_"+i)+"</td>");
        html.addLinea("<td><b>"+getPropiedad("conElecAnu")+"</b></td></tr>");
        html.addLinea("</tbody></table>");
        html.addLinea("<div id=\"nota\">Q<sub>f</sub>: Energía frigorífica suministrada (kWh), C<sub>e</sub>: Consumo eléctrico (kWh)</div>");
        //tabla carga parcial
        html.addLinea("<p>Carga parcial, nº horas funcionamiento</p><table>");
        html.addLinea("<thead><tr><th>0-10%</th><th>10-20%</th><th>20-30%</th><th>30-40%</th><th>40-50%</th><th>50-60%</th>");
        html.addLinea("<th>60-70%</th><th>70-80%</th><th>80-90%</th><th>90-100%</th><th>>100%</th><th><b>Total</b></th></tr></thead>");
        html.addLinea("<tbody><tr>");
        // Bins 0 to 10 fill the eleven ranges; binCarga_11 is printed as stored, not summed.
        for (int i=0; i<11; i++)
            html.addLinea("<td>"+getPropiedad("binCarga_"+i)+"</td>");
        html.addLinea("<td><b>"+getPropiedad("binCarga_11")+"</b></td>");
        html.addLinea("</tr></tbody></table>");       
        html.addLinea("</body></html>");
        html.salvarTxt();
        return html;
    }
    
    @Override
    public void lecturaFinalizada(){
        super.lecturaFinalizada();
        try {
            // Reset before summing so repeated calls do not accumulate; with the default 200 per
            // month, conElecAnu becomes 2400.
            demFrioAnu.setValor(0);
            conElecAnu.setValor(0);
            for (int i=0; i<12; i++){
                demFrioAnu.setValor(demFrioAnu.getValor()+demFrio[i].getValor());
                conElecAnu.setValor(conElecAnu.getValor()+conElec[i].getValor());
            }
            // The tower has only electric consumption, so final energy equals conElecAnu. Primary
            // energy and emissions scale it by the project factors, e.g. 2400 × 2 = 4800 with a
            // coefficient of 2. No heat demand is set.
            enerFinAnu.setValor(conElecAnu.getValor());
            enerPriAnu.setValor(conElecAnu.getValor()*getProyectoPC().getCoefPriElec());
            emisionesAnu.setValor(conElecAnu.getValor()*getProyectoPC().getCoefEmiElec());
            demandaFrioPdf.setValor(demFrioAnu.getValor());
        } catch (Exception ex) {
            // Errors are logged and swallowed, and values already assigned remain as set.
            Logger.getLogger(TorreRefrigeracion.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
