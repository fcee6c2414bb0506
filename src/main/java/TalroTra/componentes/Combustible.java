/*
 * Defines a fuel entity whose only data are its primary-energy and CO2 coefficients, which a
 * boiler reads by name to weight its fuel consumption; its report is just a titled page and its
 * own annual results are zero.
 */
package TalroTra.componentes;

import jEner.archivo.JeArchivoTxt;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadFloat;

import java.io.File;

public class Combustible extends ComponenteOriginal {
  JePropiedadFloat coefPrimaria;
  JePropiedadFloat coefCO2;
  public Combustible( JeProyecto p) {
    super(p);
    addArchivoRecursos( "TalroTra/componentes/Combustible");
    tipo.setValorDefecto( "Combustible" );
    tipo.setValor( "Combustible" );

    // These property names must match the strings Caldera passes to getPropiedad.
    addPropiedad(coefPrimaria=new JePropiedadFloat( "coefPrimaria", this, 0f ));
    addPropiedad( coefCO2=new JePropiedadFloat( "coefCO2", this, 0f));
    
  }


  @Override
  public JeArchivoTxt getHtml() throws Exception {
    JeArchivoTxt html=new JeArchivoTxt(new File("htmlComponente.html"),"UTF-8");
    html.addLinea("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"> ");
    html.addLinea("<html><head><meta content=\"text/html; charset=UTF-8\"/>");
    html.addLinea("<style  type=\"text/css\">");
    html.addLinea("<!-- @import url(\"estilos.css\"); -->");
    html.addLinea("</style></head>");
    html.addLinea("<body><h1>"+escaparHtml(toString())+" (Combustible)</h1>");
    html.addLinea("</body></html>");

    html.salvarTxt();
    return html;
  }

  @Override
  public void lecturaFinalizada() {
    super.lecturaFinalizada();
    try {
      //Un combustible no tiene consumos propios
      enerFinAnu.setValor(0);
      enerPriAnu.setValor(0);
      emisionesAnu.setValor(0);
    }catch(Exception ex){
      //Propiedad no encontrada
    }      
  }
 

}
