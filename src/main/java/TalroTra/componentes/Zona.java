/*
 * Describes a zone component whose type is fixed to "Zona" and which adds an "espacio" text
 * property defaulting to "Ninguno". It writes a one-heading HTML page and zeroes its annual energy
 * and emission figures once reading ends.
 */
package TalroTra.componentes;

import jEner.archivo.JeArchivoTxt;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadString;

import java.io.File;

public class Zona extends ComponenteOriginal {
    private JePropiedadString espacio;


    public Zona(JeProyecto p) {
        super(p);
        addArchivoRecursos("TalroTra/componentes/Zona");
        tipo.setValorDefecto("Zona");
        tipo.setValor("Zona");
        addPropiedad(espacio = new JePropiedadString("espacio", this, "Ninguno"));
    }

    @Override public JeArchivoTxt getHtml() throws Exception {
        // The relative name resolves against the working directory, so every call writes the same
        // file.
        JeArchivoTxt html = new JeArchivoTxt(new File("htmlComponente.html"), "UTF-8");
        html.addLinea("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\"> ");
        html.addLinea("<html><head><meta content=\"text/html; charset=UTF-8\"/>");
        html.addLinea("<style  type=\"text/css\">");
        html.addLinea("<!-- @import url(\"estilos.css\"); -->");
        html.addLinea("</style></head>");
        // The name is escaped so markup characters in it cannot break the page.
        html.addLinea("<body><h1>" + escaparHtml(toString()) + " (Zona)</h1>");
        html.addLinea("</body></html>");
        html.salvarTxt();
        return html;
    }



    @Override public void lecturaFinalizada() {
        // The base step runs first so the zeros set below replace whatever it produced.
        super.lecturaFinalizada();
        // Una zona no aporta consumos ni emisiones anuales propios
        try {
            enerFinAnu.setValor(0.0F);
            enerPriAnu.setValor(0.0F);
            emisionesAnu.setValor(0.0F);
        } catch(Exception ex) {}
    }
}
