/*
 * Models a pump that holds twelve monthly electric consumption values and twelve partial-load hour
 * counts as named properties, plus an annual consumption total. After reading finishes,
 * lecturaFinalizada sums the months into conElecAnu. It then turns that total into final energy,
 * primary energy and CO2 emissions using the project's electricity coefficients. getHtml reads the
 * same properties back by name to write a report with a monthly table and a load-bin table, so it
 * shows current totals only once lecturaFinalizada has run.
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
 * Clase que define un objeto bomba
 */
public class Bomba extends ComponenteOriginal {

  /**
   * Loaded once per class and shared by every pump instance.
   */
  private final static ImageIcon ICONO = JeUtil.cargarImagen( "/TalroTra/imagenes/bomba.png" );
  //Propiedades de la bomba obtenidas de out sim
  private final JePropiedadFloat[] conElec;
  /**
   * Entries 0 to 10 fill the eleven load ranges of the report and entry 11 fills its Total column.
   */
  private final JePropiedadInt[] binCarga;

  //Propiedades calculadas
  JePropiedadFloat conElecAnu;

  /**
   * Constructor de la bomba
   *
   * @param p proyecto padre
   */
  public Bomba( JeProyecto p ) {
    super(p);
    setIcono( ICONO );
    addArchivoRecursos( "TalroTra/componentes/Bomba");

    tipo.setValorDefecto( "Bomba" );
    tipo.setValor( "Bomba" );

    conElec = new JePropiedadFloat[12];
    binCarga = new JePropiedadInt[12];

    for (int i = 0; i < 12; i++) {
      // The names conElec_0 to conElec_11 and binCarga_0 to binCarga_11 are looked up again by
      // getHtml, so they must stay in step with the strings built there.
      addPropiedad(conElec[i] = new JePropiedadFloat( "conElec_"+i, this, 200 ));
      conElec[i].setFormato( "0.0" );
      conElec[i].setEditable( false );
      addPropiedad(binCarga[i] = new JePropiedadInt( "binCarga_"+i, this, 0 ));
    }

    addPropiedad( conElecAnu = new JePropiedadFloat( "conElecAnu", this, 0 ) );
    conElecAnu.setFormato( "0.0" );
    conElecAnu.setEditable( false );
    // Not saved, since lecturaFinalizada rebuilds it from the monthly values.
    conElecAnu.setGuardable( false );
  }

  /**
   * Obtiene el documento web sobre el estado del componente
   *
   * @return archivo html
   */
  @Override
  public JeArchivoTxt getHtml() throws Exception {
    JeArchivoTxt html=new JeArchivoTxt(new File("htmlComponente.html"),"UTF-8");
    html.addLinea("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"> ");
    html.addLinea("<html><head><meta content=\"text/html; charset=UTF-8\"/>");
    html.addLinea("<style  type=\"text/css\">");
    html.addLinea("<!-- @import url(\"estilos.css\"); -->");
    html.addLinea("</style></head>");
    // The component name is escaped so markup characters in it do not break the page.
    html.addLinea("<body><h1>"+escaparHtml(toString())+" (Bomba)</h1>");
    //Primera seccion
    html.addLinea("<table>");
    html.addLinea("<thead><tr><th>Variable</th><th>Ene</th><th>Feb</th><th>Mar</th><th>Abr</th><th>May</th><th>Jun</th>");
    html.addLinea("<th>Jul</th><th>Ago</th><th>Sep</th><th>Oct</th><th>Nov</th><th>Dic</th><th><b>Total</b></th></tr></thead>");
    html.addLinea("<tbody><tr><td>C<sub>e</sub></td>");

    for (int i = 0; i < 12; i++) {
      html.addLinea("<td>"+getPropiedad("conElec_"+i)+"</td>");
    }
    //Mostrando los resultados anuales
    html.addLinea("<td><b>"+getPropiedad("conElecAnu")+"</b></td></tr>");
  
    //Segunda seccion
    html.addLinea("</tbody></table>");
    html.addLinea("<div id=\"nota\">C<sub>e</sub>: Consumo eléctrico (kWh)</div>");
    html.addLinea("<p>Carga parcial en caudal, nº horas funcionamiento</p><table>");
    html.addLinea("<thead><tr><th>0-10%</th><th>10-20%</th><th>20-30%</th><th>30-40%</th><th>40-50%</th><th>50-60%</th>");
    html.addLinea("<th>60-70%</th><th>70-80%</th><th>80-90%</th><th>90-100%</th><th>>100%</th><th><b>Total</b></th></tr></thead>");
    html.addLinea("<tbody><tr>");    
    for (int i = 0; i < 11; i++) {
       html.addLinea("<td>"+getPropiedad("binCarga_"+i)+"</td>");
    }
    //Total
    html.addLinea("<td><b>"+getPropiedad("binCarga_11")+"</b></td>");
    html.addLinea("</tr></tbody></table>");

    html.addLinea("</body></html>");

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
      // Reset first so a second read does not add onto the previous total; for example, twelve
      // months of 100 give 1200.
      conElecAnu.setValor(0);

      for (int i = 0; i < 12; i++) {

        conElecAnu.setValor(conElecAnu.getValor()+conElec[i].getValor());
      }

      //Calculo de energia
      enerFinAnu.setValor(conElecAnu.getValor());
      // Primary energy scales the same total, for example 1200 kWh with a coefficient of 2 gives
      // 2400; the emissions line below follows the same pattern with the emission coefficient.
      enerPriAnu.setValor(conElecAnu.getValor()*getProyectoPC().getCoefPriElec());
      //Emisiones de CO2
      emisionesAnu.setValor(conElecAnu.getValor()*getProyectoPC().getCoefEmiElec());
    } catch (Exception ex) {
      //Propiedad no encontrada
      Logger.getLogger(Bomba.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

}
