/*
 * Models a boiler that stores, per month, heating demand, hot-water demand, fuel and electric
 * consumption, hours running, hours short of power and partial-load hours, each as a named
 * property. After reading, lecturaFinalizada sums the monthly series into annual totals. It also
 * looks up the fuel entity named in tipoCombustible for its primary-energy and CO2 coefficients,
 * then derives final and primary energy, emissions and the heat demand. getHtml reads the
 * properties back by name to build a report whose rows depend on the project's report type: a
 * non-zero type adds hour rows, and type 0 adds a partial-load table instead.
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
 * Caldera del sistema hidronico
 */
public class Caldera extends ComponenteOriginal {

  /**
   * Shared by every boiler instance.
   */
  private final static ImageIcon ICONO = JeUtil.cargarImagen( "/TalroTra/imagenes/caldera.png" );
  //Propiedades del out sim
  private final JePropiedadFloat[] demCal;
  /**
   * Heating and hot-water demand are kept apart here but summed as Q in the report and in
   * demandaCalorPdf.
   */
  private final JePropiedadFloat[] demACS;
  private final JePropiedadFloat[] conComb;
  private final JePropiedadFloat[] conElec;
  //Numero de horas que funciona la caldera en el mes
  private JePropiedadInt[] nhFunciona;
  //Numero de horas que corta, es decir, que no puede suministrar
  private JePropiedadInt[] nhCorta;
 
  //Propiedades del informe
  private JePropiedadInt[] binCarga;
  
  //Propiedades calculadas
  JePropiedadFloat demCalAnu;
  JePropiedadFloat demACSAnu;
  JePropiedadFloat conCombAnu;
  JePropiedadFloat conElecAnu;
  JePropiedadInt nhFuncionaAnu;
  JePropiedadInt nhCortaAnu;
  /**
   * Holds the name under which lecturaFinalizada looks up a fuel entity; if the lookup returns
   * null, both fuel coefficients are taken as zero.
   */
  JePropiedadString tipoCombustible;
  JePropiedadString tipoOriginal;
  JePropiedadFloat fracSolar;
  
  /**
   * Constructor de Caldera
   *
   * @param p proyecto padre
   */
  public Caldera( JeProyecto p ) {
    super(p);
    setIcono( ICONO );
    addArchivoRecursos( "TalroTra/componentes/Caldera");

    tipo.setValor( "Caldera" );

    demCal = new JePropiedadFloat[12];
    demACS = new JePropiedadFloat[12];
    conComb = new JePropiedadFloat[12];
    conElec = new JePropiedadFloat[12];
    nhFunciona = new JePropiedadInt[12];
    nhCorta = new JePropiedadInt[12];
    binCarga = new JePropiedadInt[12];

    // Every series uses its name prefix plus the month index 0 to 11; getHtml relies on these
    // exact names.
    for (int i = 0; i < 12; i++) {
      addPropiedad(demCal[i] = new JePropiedadFloat( "demCal_"+i, this, 0 ));
      addPropiedad(demACS[i] = new JePropiedadFloat( "demACS_"+i, this, 0 ));
      addPropiedad(conComb[i] = new JePropiedadFloat( "conComb_"+i, this, 0 ));
      // Electric consumption starts from 200 per month, unlike the other series, which start from
      // 0.
      addPropiedad(conElec[i] = new JePropiedadFloat( "conElec_"+i, this, 200 ));
      addPropiedad(nhFunciona[i] = new JePropiedadInt( "nhFunciona_"+i, this, 0 ));
      addPropiedad(nhCorta[i] = new JePropiedadInt( "nhCorta_"+i, this, 0 ));
      // Hour counts stay editable and unformatted, unlike the float series made read-only below.
      addPropiedad(binCarga[i] = new JePropiedadInt( "binCarga_"+i, this, 0 ));
      demCal[i].setFormato( "0.0" );
      demCal[i].setEditable( false );
      demACS[i].setFormato( "0.0" );
      demACS[i].setEditable( false );
      conElec[i].setFormato( "0.0" );
      conElec[i].setEditable( false );
      conComb[i].setFormato( "0.0" );
      conComb[i].setEditable( false );
    }
    //Propiedades calculadas
    
    addPropiedad( demCalAnu = new JePropiedadFloat( "demCalAnu", this, 0 ) );
    demCalAnu.setFormato( "0.0" );
    demCalAnu.setEditable( false );
    // Annual totals are not saved because lecturaFinalizada recomputes them from the monthly
    // values.
    demCalAnu.setGuardable( false );

    addPropiedad( demACSAnu = new JePropiedadFloat( "demACSAnu", this, 0 ) );
    demACSAnu.setFormato( "0.0" );
    demACSAnu.setEditable( false );
    demACSAnu.setGuardable( false );

    addPropiedad( conCombAnu = new JePropiedadFloat( "conCombAnu", this, 0 ) );
    conCombAnu.setFormato( "0.0" );
    conCombAnu.setEditable( false );
    conCombAnu.setGuardable(false);

    addPropiedad( conElecAnu = new JePropiedadFloat( "conElecAnu", this, 0 ) );
    conElecAnu.setFormato( "0.0" );
    conElecAnu.setEditable( false );
    conElecAnu.setGuardable(false);

    //Propiedades anuales, contador desde 0 del numero de horas de funcionamiento
    //de la caldera o numero de horas que corta falta de potencia
    addPropiedad(nhFuncionaAnu = new JePropiedadInt( "nhFuncionaAnu", this, 0 ));
    addPropiedad(nhCortaAnu = new JePropiedadInt( "nhCortaAnu", this, 0 ));
    nhFuncionaAnu.setGuardable( false );
    nhCortaAnu.setGuardable( false );
    
    //Fracción solar
    addPropiedad( fracSolar = new JePropiedadFloat("fracSolar", this, 0) );
    
    //Propiedades de caldera original
    addPropiedad( tipoOriginal = new JePropiedadString("tipoOriginal", this, "BOILER") );
    addPropiedad( tipoCombustible = new JePropiedadString( "tipoCombustible",this,"Ninguno") );
  }

  /**
   * Obtiene el documento web sobre el estado del componente
   *
   * @return archivo html
   */
  @Override
  public JeArchivoTxt getHtml() throws Exception {
    // Every component report in this package writes to the same relative file name.
    JeArchivoTxt html=new JeArchivoTxt(new File("htmlComponente.html"),"UTF-8");
    html.addLinea("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"> ");
    html.addLinea("<html><head><meta content=\"text/html; charset=UTF-8\"/>");
    html.addLinea("<style  type=\"text/css\">");
    html.addLinea("<!-- @import url(\"estilos.css\"); -->");
    html.addLinea("</style></head>");
    html.addLinea("<body><h1>"+escaparHtml(toString())+" (Caldera)</h1>");
    //Primera seccion
    html.addLinea("<table>");
    html.addLinea("<thead><tr><th>Variable</th><th>Ene</th><th>Feb</th><th>Mar</th><th>Abr</th><th>May</th><th>Jun</th>");
    html.addLinea("<th>Jul</th><th>Ago</th><th>Sep</th><th>Oct</th><th>Nov</th><th>Dic</th><th><b>Total</b></th></tr></thead>");
    html.addLinea("<tbody><tr><td>Q</td>");

    // The Q row shows supplied heat as heating plus hot-water demand, for example 300 and 100 give
    // 400.0, formatted with a point as decimal separator.
    float dCal,dACS;
    for (int i = 0; i < 12; i++) {
      dCal=((JePropiedadFloat)getPropiedad("demCal_"+i)).getValor();
      dACS=((JePropiedadFloat)getPropiedad("demACS_"+i)).getValor();
      html.addLinea("<td>"+JeUtil.formatear(dCal+dACS,"0.0",'.')+"</td>");
    }
    //Mostrando los resultados anuales
    dCal=((JePropiedadFloat)getPropiedad("demCalAnu")).getValor();
    dACS=((JePropiedadFloat)getPropiedad("demACSAnu")).getValor();
    html.addLinea("<td><b>"+JeUtil.formatear(dCal+dACS,"0.0",'.')+"</b></td></tr>");
    html.addLinea("<tr><td>C<sub>c</sub></td>");
    for (int i = 0; i < 12; i++) {
      html.addLinea("<td>"+getPropiedad("conComb_"+i)+"</td>");
    }
    //Mostrando integracion anual
    html.addLinea("<td><b>"+getPropiedad("conCombAnu")+"</b></td></tr>");
    //Consumo electrico
    html.addLinea("<tr><td>C<sub>e</sub></td>");
    for (int i = 0; i < 12; i++) {
      html.addLinea("<td>"+getPropiedad("conElec_"+i)+"</td>");
    }
    html.addLinea("<td><b>"+getPropiedad("conElecAnu")+"</b></td></tr>");
    //Rendimiento
    html.addLinea("<tr><td>Rend</td>");
    float Q,C;
    // Efficiency per month is supplied heat over fuel plus electric consumption, for example Q 900
    // and C 1000 give 0.900.
    for (int i = 0; i < 12; i++) {
      Q=((JePropiedadFloat)getPropiedad("demCal_"+i)).getValor()+((JePropiedadFloat)getPropiedad("demACS_"+i)).getValor();
      C=((JePropiedadFloat)getPropiedad("conComb_"+i)).getValor()+((JePropiedadFloat)getPropiedad("conElec_"+i)).getValor();
      // A zero or negative C prints 0.000 instead of dividing, which in float would yield Infinity
      // or NaN.
      if(C>0){
        html.addLinea("<td>"+JeUtil.formatear(Q/C,"0.000",'.')+"</td>");
      }
      else{
        html.addLinea("<td>0.000</td>");
      }
    }
    // The annual efficiency uses the annual totals, not an average of the monthly ratios.
    Q=((JePropiedadFloat)getPropiedad("demCalAnu")).getValor()+((JePropiedadFloat)getPropiedad("demACSAnu")).getValor();
    C=((JePropiedadFloat)getPropiedad("conCombAnu")).getValor()+((JePropiedadFloat)getPropiedad("conElecAnu")).getValor();
    if(C>0){
      html.addLinea("<td><b>"+JeUtil.formatear(Q/C,"0.000",'.')+"</b></td></tr>");
    }
    else{
      html.addLinea("<td><b>0.000</b></td></tr>");
    }

    //Numero de horas
    if(getProyectoPC().getTipoInforme()!=0){
      html.addLinea("<tr><td>NF</td>");
      for (int i = 0; i < 12; i++) {
        html.addLinea("<td>"+getPropiedad("nhFunciona_"+i)+"</td>");
      }
      html.addLinea("<td><b>"+getPropiedad("nhFuncionaAnu")+"</b></td></tr>");
      html.addLinea("<tr><td>NC</td>");
      for (int i = 0; i < 12; i++) {
        html.addLinea("<td>"+getPropiedad("nhCorta_"+i)+"</td>");
      }
      html.addLinea("<td><b>"+getPropiedad("nhCortaAnu")+"</b></td></tr>");
    }
    
    //Segunda seccion
    html.addLinea("</tbody></table>");
    html.addLinea("<div id=\"nota\">Q: Energía calorífica suministrada (kWh), C<sub>c</sub>: Consumo de combustible (kWh), C<sub>e</sub>: Consumo eléctrico (kWh), Rend: Rendimiento (-)</div>");
    if(getProyectoPC().getTipoInforme()!=0){
      html.addLinea("<div id=\"nota\">NF: Número de horas que funcionó, NC: Número de horas que faltó potencia</div>");
    }

    //Tabla de carga parcial solo en el informe de tipo 0
    if(getProyectoPC().getTipoInforme()==0){      

      html.addLinea("<p>Carga parcial, nº horas funcionamiento</p><table>");   
      
      html.addLinea("<thead><tr><th>0-10%</th><th>10-20%</th><th>20-30%</th><th>30-40%</th><th>40-50%</th><th>50-60%</th>");
      html.addLinea("<th>60-70%</th><th>70-80%</th><th>80-90%</th><th>90-100%</th><th>>100%</th><th><b>Total</b></th></tr></thead>");
      html.addLinea("<tbody><tr>");    
      // Indexes 0 to 10 fill the eleven load ranges and index 11 fills the Total column.
      for (int i = 0; i < 11; i++) {
         html.addLinea("<td>"+getPropiedad("binCarga_"+i)+"</td>");
      }

      //Total
      html.addLinea("<td><b>"+getPropiedad("binCarga_11")+"</b></td>");

      
      html.addLinea("</tr></tbody></table>");
    }

    html.addLinea("</body></html>");

    // The file is written to disk before it is returned.
    html.salvarTxt();
    return html;
  }

  /**
   * Acción a realizar cuando se termine de leer el archivo, realiza
   * calculos para las metricas citadas
   */
  @Override
  public void lecturaFinalizada() {
    super.lecturaFinalizada();
    try {
      // All six accumulators are reset so repeated reads do not add onto earlier totals.
      demCalAnu.setValor(0);
      demACSAnu.setValor(0);
      conElecAnu.setValor(0);
      conCombAnu.setValor(0);
      nhFuncionaAnu.setValor(0);
      nhCortaAnu.setValor(0);
      
      for (int i = 0; i < 12; i++) {
        demCalAnu.setValor(demCalAnu.getValor()+demCal[i].getValor());
        demACSAnu.setValor(demACSAnu.getValor()+demACS[i].getValor());
        conCombAnu.setValor(conCombAnu.getValor()+conComb[i].getValor());
        conElecAnu.setValor(conElecAnu.getValor()+conElec[i].getValor());
        nhFuncionaAnu.setValor(nhFuncionaAnu.getValor()+nhFunciona[i].getValor());
        nhCortaAnu.setValor(nhCortaAnu.getValor()+nhCorta[i].getValor());
      }
      
      float coefPrimaria,coefCO2;
      // The fuel entity is found by the string in tipoCombustible; a null result means fuel counts
      // for nothing in primary energy and emissions, while electricity still does.
      if(getProyectoPC().getEntidad( tipoCombustible.toString())==null){
        coefPrimaria=0.0f;
        coefCO2=0.0f;
      } 
      else{
        // The entity must carry float properties coefPrimaria and coefCO2, as Combustible
        // registers them; otherwise the cast or the getValor call throws and the catch logs it,
        // leaving the energy and emission outputs at their previous values.
        coefPrimaria=((JePropiedadFloat)getProyectoPC().getEntidad( tipoCombustible.toString() ).getPropiedad( "coefPrimaria" )).getValor();
        coefCO2=((JePropiedadFloat)getProyectoPC().getEntidad( tipoCombustible.toString() ).getPropiedad( "coefCO2" )).getValor();
      }

      //Calculo de energia
      enerFinAnu.setValor(conCombAnu.getValor()+conElecAnu.getValor());
      // Primary energy weights each carrier by its own coefficient, for example 10000 kWh of fuel
      // at 1.1 plus 500 kWh of electricity at 2.0 gives 12000; emissions follow the same form, and
      // demandaCalorPdf takes heating plus hot-water demand.
      enerPriAnu.setValor(  conCombAnu.getValor()*coefPrimaria+
                  conElecAnu.getValor()*getProyectoPC().getCoefPriElec());
      //Emisiones de CO2
      emisionesAnu.setValor(  conCombAnu.getValor()*coefCO2+
                  conElecAnu.getValor()*getProyectoPC().getCoefEmiElec());
      //Demanda de calor de caldera
      demandaCalorPdf.setValor( demCalAnu.getValor()+demACSAnu.getValor() );      

    } catch (Exception ex) {
      //Propiedad no encontrada
      Logger.getLogger(Caldera.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

}
