/*
 * Models a chiller plant component that holds twelve monthly values for supplied cold and heat,
 * and for electric and fuel consumption for each use, all registered as project properties. The
 * constructor registers every property. After a read, lecturaFinalizada sums the months into
 * annual totals. It then converts them to primary energy and emissions, using the project's
 * electricity coefficients and those of the fuel entity named by tipoCombustible, and fills the
 * inherited summary values. getHtml renders the monthly and annual figures, the derived EER and
 * COP ratios and the load-bin hours as an HTML page, so its totals are current only after
 * lecturaFinalizada has run.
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

/**
 * Clase que representa una planta enfriadora, con su demanda de frio y de calor y los consumos
 * electricos y de combustible asociados a cada una
 */
public class PlantaEnfriadora extends ComponenteOriginal{
    /**
     * Icon loaded once from the classpath and shared by all instances.
     */
    private static final ImageIcon ICONO=JeUtil.cargarImagen("/TalroTra/imagenes/plantaEnfriadora.png");
    /**
     * Monthly arrays are indexed 0 to 11, January to December, matching the HTML column order.
     * Each element is also registered under its prefix plus the index, e.g. demCalor_0, which is
     * the name getHtml uses to read it back.
     */
    private final JePropiedadFloat demCalor[];
    private final JePropiedadFloat demFrio[];
    private final JePropiedadFloat conPrfElec[];
    private final JePropiedadFloat conPrfComb[];
    private final JePropiedadFloat conPrcElec[];
    private final JePropiedadFloat conPrcComb[];
    /**
     * Annual totals and derived primary energy and emissions are package-visible, non-editable and
     * non-guardable, and lecturaFinalizada recomputes them from the monthly arrays.
     */
    JePropiedadFloat demCalorAnu;
    JePropiedadFloat demFrioAnu;
    JePropiedadFloat conPrfElecAnu;
    JePropiedadFloat conPrfCombAnu;
    JePropiedadFloat conPrcElecAnu;
    JePropiedadFloat conPrcCombAnu;
    JePropiedadFloat priPrcAnu;
    JePropiedadFloat priPrfAnu;
    JePropiedadFloat emiPrcAnu;
    JePropiedadFloat emiPrfAnu;
    /**
     * Name of a project entity that supplies the fuel coefficients coefPrimaria and coefCO2; the
     * default is "Ninguno".
     */
    JePropiedadString tipoCombustible;
    /**
     * Twelve integer hour counts: getHtml shows indexes 0 to 10 as the load ranges 0-10% through
     * >100% and index 11 as the Total column, and nothing here sums them.
     */
    private final JePropiedadInt binCarga[];

    public PlantaEnfriadora(JeProyecto p) {
        super(p);
        setIcono(ICONO);
        addArchivoRecursos("TalroTra/componentes/PlantaEnfriadora");
        tipo.setValor("Planta enfriadora");
        demCalor=new JePropiedadFloat[12];
        demFrio=new JePropiedadFloat[12];
        conPrfElec=new JePropiedadFloat[12];
        conPrfComb=new JePropiedadFloat[12];
        conPrcElec=new JePropiedadFloat[12];
        conPrcComb=new JePropiedadFloat[12];
        binCarga=new JePropiedadInt[12];
        // All six float arrays hold computed output, so each element is set read-only with one
        // decimal; the load bins keep the default editability.
        for (int i=0; i<12; i++){
            addPropiedad(demCalor[i]=new JePropiedadFloat("demCalor_"+i,this,0.f));
            addPropiedad(demFrio[i]=new JePropiedadFloat("demFrio_"+i,this,200.f));
            addPropiedad(conPrfElec[i]=new JePropiedadFloat("conPrfElec_"+i,this,0.f));
            addPropiedad(conPrfComb[i]=new JePropiedadFloat("conPrfComb_"+i,this,200.f));
            addPropiedad(conPrcElec[i]=new JePropiedadFloat("conPrcElec_"+i,this,200.f));
            addPropiedad(conPrcComb[i]=new JePropiedadFloat("conPrcComb_"+i,this,200.f));
            addPropiedad(binCarga[i]=new JePropiedadInt("binCarga_"+i,this,0));
            demCalor[i].setFormato("0.0");
            demCalor[i].setEditable(false);
            demFrio[i].setFormato("0.0");
            demFrio[i].setEditable(false);
            conPrfComb[i].setFormato("0.0");
            conPrfComb[i].setEditable(false);
            conPrfElec[i].setFormato("0.0");
            conPrfElec[i].setEditable(false);
            conPrcElec[i].setFormato("0.0");
            conPrcElec[i].setEditable(false);
            conPrcComb[i].setFormato("0.0");
            conPrcComb[i].setEditable(false);
        }
        addPropiedad(demCalorAnu=new JePropiedadFloat("demCalorAnu",this,0.f));
        demCalorAnu.setFormato("0.0");
        demCalorAnu.setEditable(false);
        demCalorAnu.setGuardable(false);
        addPropiedad(demFrioAnu=new JePropiedadFloat("demFrioAnu",this,0.f));
        demFrioAnu.setFormato("0.0");
        demFrioAnu.setEditable(false);
        demFrioAnu.setGuardable(false);
        addPropiedad(conPrfElecAnu=new JePropiedadFloat("conPrfElecAnu",this,0.f));
        conPrfElecAnu.setFormato("0.0");
        conPrfElecAnu.setEditable(false);
        conPrfElecAnu.setGuardable(false);
        addPropiedad(conPrfCombAnu=new JePropiedadFloat("conPrfCombAnu",this,0.f));
        conPrfCombAnu.setFormato("0.0");
        conPrfCombAnu.setEditable(false);
        conPrfCombAnu.setGuardable(false);
        addPropiedad(conPrcElecAnu=new JePropiedadFloat("conPrcElecAnu",this,0.f));
        conPrcElecAnu.setFormato("0.0");
        conPrcElecAnu.setEditable(false);
        conPrcElecAnu.setGuardable(false);
        addPropiedad(conPrcCombAnu=new JePropiedadFloat("conPrcCombAnu",this,0.f));
        conPrcCombAnu.setFormato("0.0");
        conPrcCombAnu.setEditable(false);
        conPrcCombAnu.setGuardable(false);
        addPropiedad(priPrcAnu=new JePropiedadFloat("priPrcAnu",this,0.f));
        priPrcAnu.setFormato("0.0");
        priPrcAnu.setEditable(false);
        priPrcAnu.setGuardable(false);
        addPropiedad(priPrfAnu=new JePropiedadFloat("priPrfAnu",this,0.f));
        priPrfAnu.setFormato("0.0");
        priPrfAnu.setEditable(false);
        priPrfAnu.setGuardable(false);
        addPropiedad(emiPrcAnu=new JePropiedadFloat("emiPrcAnu",this,0.f));
        emiPrcAnu.setFormato("0.0");
        emiPrcAnu.setEditable(false);
        emiPrcAnu.setGuardable(false);
        addPropiedad(emiPrfAnu=new JePropiedadFloat("emiPrfAnu",this,0.f));
        emiPrfAnu.setFormato("0.0");
        emiPrfAnu.setEditable(false);
        emiPrfAnu.setGuardable(false);
        // Unlike the totals, this stays editable and saved; lecturaFinalizada uses its text as an
        // entity name.
        addPropiedad(tipoCombustible=new JePropiedadString("tipoCombustible",this,"Ninguno"));
    }

    @Override
    public JeArchivoTxt getHtml() throws Exception {
        // The page is written to htmlComponente.html relative to the working directory, so each
        // call overwrites the previous page; salvarTxt saves it before the object is returned.
        JeArchivoTxt html=new JeArchivoTxt(new File("htmlComponente.html"), "UTF-8");
        html.addLinea("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"> ");
        html.addLinea("<html><head><meta content=\"text/html; charset=UTF-8\"/>");
        html.addLinea("<style  type=\"text/css\">");
        html.addLinea("<!-- @import url(\"estilos.css\"); -->");
        html.addLinea("</style></head>");
        // Only the component name is escaped; labels and property values are inserted into the
        // markup as they are.
        html.addLinea("<body><h1>"+escaparHtml(toString())+" (Planta Enfriadora)</h1>");
        //tabla anual
        html.addLinea("<table>");
        html.addLinea("<thead><tr><th>Variable</th><th>Ene</th><th>Feb</th><th>Mar</th><th>Abr</th><th>May</th><th>Jun</th>");
        html.addLinea("<th>Jul</th><th>Ago</th><th>Sep</th><th>Oct</th><th>Nov</th><th>Dic</th><th><b>Total</b></th></tr></thead>");
        html.addLinea("<tbody><tr><td>Q<sub>f</sub></td>");
        for (int i=0; i<12; i++)
            html.addLinea("<td>"+getPropiedad("demFrio_"+i)+"</td>");
        html.addLinea("<td><b>"+getPropiedad("demFrioAnu")+"</b></td></tr>");
        html.addLinea("<tr><td>Q<sub>c</sub></td>");
        for (int i=0; i<12; i++)
            html.addLinea("<td>"+getPropiedad("demCalor_"+i)+"</td>");
        html.addLinea("<td><b>"+getPropiedad("demCalorAnu")+"</b></td></tr>");
        html.addLinea("<tr><td>C<sub>pfe</sub></td>");
        for (int i=0; i<12; i++)
            html.addLinea("<td>"+getPropiedad("conPrfElec_"+i)+"</td>");
        html.addLinea("<td><b>"+getPropiedad("conPrfElecAnu")+"</b></td></tr>");
        html.addLinea("<tr><td>C<sub>pce</sub></td>");
        for (int i=0; i<12; i++)
            html.addLinea("<td>"+getPropiedad("conPrcElec_"+i)+"</td>");
        html.addLinea("<td><b>"+getPropiedad("conPrcElecAnu")+"</b></td></tr>");
        html.addLinea("<tr><td>C<sub>pfc</sub></td>");
        for (int i=0; i<12; i++)
            html.addLinea("<td>"+getPropiedad("conPrfComb_"+i)+"</td>");
        html.addLinea("<td><b>"+getPropiedad("conPrfCombAnu")+"</b></td></tr>");
        html.addLinea("<tr><td>C<sub>pcc</sub></td>");
        for (int i=0; i<12; i++)
            html.addLinea("<td>"+getPropiedad("conPrcComb_"+i)+"</td>");
        html.addLinea("<td><b>"+getPropiedad("conPrcCombAnu")+"</b></td></tr>");
        html.addLinea("<tr><td>EER</td>");
        // Monthly EER is supplied cold divided by the sum of electric and fuel consumption for
        // cold. With the defaults Q=200, We=0, Wc=200 the cell is 200/200 = 1.000, and a month
        // whose combined consumption is not positive prints "-" instead of dividing.
        float Q, We, Wc;
        for (int i=0; i<12; i++){
            Q=((JePropiedadFloat)getPropiedad("demFrio_"+i)).getValor();
            We=((JePropiedadFloat)getPropiedad("conPrfElec_"+i)).getValor();
            Wc=((JePropiedadFloat)getPropiedad("conPrfComb_"+i)).getValor();
            if (We+Wc>0)
                html.addLinea("<td>"+JeUtil.formatear(Q/(We+Wc), "0.000", '.')+"</td>");
            else
                html.addLinea("<td>-</td>");
        }
        // The annual EER is the ratio of annual totals, not the mean of the monthly ratios. Months
        // 300/100 and 100/300 give 400/400 = 1.000, while averaging 3 and 0.333 would give 1.667.
        // It relies on lecturaFinalizada having filled the totals.
        Q=((JePropiedadFloat)getPropiedad("demFrioAnu")).getValor();
        We=((JePropiedadFloat)getPropiedad("conPrfElecAnu")).getValor();
        Wc=((JePropiedadFloat)getPropiedad("conPrfCombAnu")).getValor();
        if (We+Wc>0)
            html.addLinea("<td><b>"+JeUtil.formatear(Q/(We+Wc), "0.000", '.')+"</b></td></tr>");
        else
            html.addLinea("<td><b>-</b></td></tr>");
        // COP repeats the same calculation for heat: supplied heat over electric plus fuel
        // consumption for heat, with "-" when that sum is not positive.
        html.addLinea("<tr><td>COP</td>");
        for (int i=0; i<12; i++){
            Q=((JePropiedadFloat)getPropiedad("demCalor_"+i)).getValor();
            We=((JePropiedadFloat)getPropiedad("conPrcElec_"+i)).getValor();
            Wc=((JePropiedadFloat)getPropiedad("conPrcComb_"+i)).getValor();
            if (We+Wc>0)
                html.addLinea("<td>"+JeUtil.formatear(Q/(We+Wc), "0.000", '.')+"</td>");
            else
                html.addLinea("<td>-</td>");
        }
        Q=((JePropiedadFloat)getPropiedad("demCalorAnu")).getValor();
        We=((JePropiedadFloat)getPropiedad("conPrcElecAnu")).getValor();
        Wc=((JePropiedadFloat)getPropiedad("conPrcCombAnu")).getValor();
        if (We+Wc>0)
            html.addLinea("<td><b>"+JeUtil.formatear(Q/(We+Wc), "0.000", '.')+"</b></td></tr>");
        else
            html.addLinea("<td><b>-</b></td></tr>");
        html.addLinea("</tbody></table>");
        html.addLinea("<div id=\"nota\">Q<sub>f</sub>: Energía frigorífica suministrada (kWh), Q<sub>c</sub>: Energía calorífica suministrada (kWh)</div>");
        html.addLinea("<div id=\"nota\">C<sub>pfe</sub>: Consumo eléctrico asociado a la producción de frío (kWh), C<sub>pce</sub>: Consumo eléctrico asociado a la producción de calor (kWh), C<sub>pfc</sub>: Consumo de combustible asociado a la producción de frío (kWh), C<sub>pcc</sub>: Consumo de combustible asociado a la producción de calor (kWh)</div>");
        html.addLinea("<div id=\"nota\">EER: Eficiencia energética de la producción de frío (-), COP: Eficiencia energética de la producción de calor (-),</div>");
        //tabla carga parcial
        html.addLinea("<p>Carga parcial, nº horas funcionamiento</p><table>");
        html.addLinea("<thead><tr><th>0-10%</th><th>10-20%</th><th>20-30%</th><th>30-40%</th><th>40-50%</th><th>50-60%</th>");
        html.addLinea("<th>60-70%</th><th>70-80%</th><th>80-90%</th><th>90-100%</th><th>>100%</th><th><b>Total</b></th></tr></thead>");
        html.addLinea("<tbody><tr>");
        // Only bins 0 to 10 fill the eleven load ranges; binCarga_11 is printed as stored under
        // Total.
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
        // Every total is reset to zero before accumulating, so a repeated call recomputes rather
        // than adding onto the previous result.
        try {
            demFrioAnu.setValor(0);
            demCalorAnu.setValor(0);
            conPrfCombAnu.setValor(0);
            conPrfElecAnu.setValor(0);
            conPrcElecAnu.setValor(0);
            conPrcCombAnu.setValor(0);
            priPrcAnu.setValor(0);
            priPrfAnu.setValor(0);
            emiPrcAnu.setValor(0);
            emiPrfAnu.setValor(0);
            //se obtienen los valores anuales
            for (int i=0; i<12; i++){
                demFrioAnu.setValor(demFrioAnu.getValor()+demFrio[i].getValor());
                demCalorAnu.setValor(demCalorAnu.getValor()+demCalor[i].getValor());
                conPrfElecAnu.setValor(conPrfElecAnu.getValor()+conPrfElec[i].getValor());
                conPrfCombAnu.setValor(conPrfCombAnu.getValor()+conPrfComb[i].getValor());
                conPrcElecAnu.setValor(conPrcElecAnu.getValor()+conPrcElec[i].getValor());
                conPrcCombAnu.setValor(conPrcCombAnu.getValor()+conPrcComb[i].getValor());
            }
            float coefPrimaria, coefCO2;
            // If no project entity has the name in tipoCombustible, both fuel coefficients are
            // zero. Fuel consumption then still counts in final energy but adds nothing to primary
            // energy or emissions. A found entity must provide float properties coefPrimaria and
            // coefCO2, or the cast fails and the catch logs it.
            if (getProyectoPC().getEntidad(tipoCombustible.toString())==null){
                coefPrimaria=0.f;
                coefCO2=0.f;
            }else{
                coefPrimaria=((JePropiedadFloat)getProyectoPC().getEntidad(tipoCombustible.toString()).getPropiedad("coefPrimaria")).getValor();
                coefCO2=((JePropiedadFloat)getProyectoPC().getEntidad(tipoCombustible.toString()).getPropiedad("coefCO2")).getValor();
            }
            float Dc=demCalorAnu.getValor();
            float Df=demFrioAnu.getValor();
            float Cpfc=conPrfCombAnu.getValor();
            float Cpfe=conPrfElecAnu.getValor();
            float Cpce=conPrcElecAnu.getValor();
            float Cpcc=conPrcCombAnu.getValor();
            // Electricity uses the project-wide coefficients and fuel uses the entity's. For
            // example, Cpce=100, coefPriElec=2, Cpcc=50 and coefPrimaria=1.2 give priPrcAnu = 200
            // + 60 = 260.
            priPrcAnu.setValor(Cpce*getProyectoPC().getCoefPriElec()+Cpcc*coefPrimaria);
            priPrfAnu.setValor(Cpfe*getProyectoPC().getCoefPriElec()+Cpfc*coefPrimaria);
            emiPrcAnu.setValor(Cpce*getProyectoPC().getCoefEmiElec()+Cpcc*coefCO2);
            emiPrfAnu.setValor(Cpfe*getProyectoPC().getCoefEmiElec()+Cpfc*coefCO2);
            // se actualiza el consumo energético, demanda de calor y frío.
            enerFinAnu.setValor(Cpfe+Cpfc+Cpce+Cpcc);
            enerPriAnu.setValor((Cpfc+Cpcc)*coefPrimaria+(Cpfe+Cpce)*getProyectoPC().getCoefPriElec());
            emisionesAnu.setValor((Cpfc+Cpcc)*coefCO2+(Cpfe+Cpce)*getProyectoPC().getCoefEmiElec());
            demandaCalorPdf.setValor(Dc);
            demandaFrioPdf.setValor(Df);
        } catch (Exception ex) {
            // Failures are logged and swallowed, so values assigned before the failure keep their
            // new values. Later own totals stay at the reset zero, and the inherited values keep
            // their previous contents.
            Logger.getLogger(PlantaEnfriadora.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
