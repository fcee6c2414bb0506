/*
 * Writes PDF reports for an imported CALENER-GT project and for a vivienda, then reads their text
 * back to check what they show. The GT test first switches off one original component and adds an
 * additional one with a known value. It then checks that the report contains project data, both
 * component lists, the values and the grades.
 */
package TalroTra;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import jEner.nucleo.JeEntidad;
import jEner.propiedad.JePropiedadBoolean;
import jEner.propiedad.JePropiedadFloat;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GeneradorPDFTest {

    @TempDir
    File carpeta;

    /**
     * Reads every page and joins the text, then strips all whitespace so that matches do not
     * depend on the line breaks and spacing of the layout.
     */
    private static String texto(File pdf) throws Exception {
        PdfReader lector = new PdfReader(pdf.getAbsolutePath());
        StringBuilder texto = new StringBuilder();
        // PdfReader numbers its pages from 1.
        for (int i = 1; i <= lector.getNumberOfPages(); i++) {
            texto.append(new PdfTextExtractor(lector).getTextFromPage(i)).append('\n');
        }
        return texto.toString().replaceAll("\\s", "");
    }


    @Test
    void elInformeMuestraElProyectoLaCalificacionYAmbasListas() throws Exception {
        AplicacionTalroTra aplicacion = Pruebas.importar(Pruebas.proyectoGT(carpeta));
        ProyectoTalroTra p = aplicacion.getProyecto();
        ((JePropiedadBoolean) p.getEntidad("Torre1").getPropiedad("activo")).setValor(false);
        // The additional component is given a name and a consumption so both can be searched for
        // in the report.
        p.crearEntidad("ComponenteAdicional");
        JeEntidad adicional = p.getUltimaEntidad();
        adicional.setNombre("Placas solares");
        ((JePropiedadFloat) adicional.getPropiedad("conEleAcs")).setValor(1234.5f);

        File pdf = new File(carpeta, "informe.pdf");
        Pruebas.enEdt(() -> { aplicacion.escribirInforme(pdf, false); return null; });
        String texto = texto(pdf);
        for (String esperado : new String[]{"edificio terciario (CALENER-GT)", "Oficinas", "Getafe", "Madrid",
            "Torre1", "Torre de refrigeración", "Placas solares", "1234.5",
            p.getPropiedad("emisModCli").toString(), p.getPropiedad("emisRefCli").toString(),
            p.getPropiedad("ePriModACS").toString(), "Calificación CO2 modificada " + p.getPropiedad("caliModTot"),
            "Índice CO2 original " + p.getPropiedad("indiOriTot")}) {
            // Each expected string is stripped of whitespace in the same way as the extracted text
            // before matching.
            assertTrue(texto.contains(esperado.replaceAll("\\s", "")), esperado + " no está en:\n" + texto);
        }
        //solo los originales desactivados
        assertTrue(!texto.contains("Bomba1"));
    }

    @Test
    void unaViviendaTieneSuPropioDiseno() throws Exception {
        AplicacionTalroTra aplicacion = Pruebas.importar(Pruebas.proyectoHU(carpeta, false));
        File pdf = new File(carpeta, "vivienda.pdf");
        Pruebas.enEdt(() -> { aplicacion.escribirInforme(pdf, false); return null; });
        String texto = texto(pdf);
        // Whitespace has been removed, so the expected text is written without spaces.
        assertTrue(texto.contains("vivienda(HerramientaUnificada)"), texto);
        assertTrue(texto.contains("CalificaciónCO2originalD"), texto);
    }
}
