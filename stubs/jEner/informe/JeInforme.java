/* Stand-in for the maker's jEner framework (jEner.informe), which is not served: it hands on to JasperReports. */
package jEner.informe;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

/**
 * Informe de JasperReports: un diseño, sus parámetros y sus subinformes (listas de componentes).
 * Si no hay diseño compilado (.jasper), compila el .jrxml del mismo nombre, del disco o de los recursos del programa.
 */
public class JeInforme {

    private final String archivoJasper;
    private final HashMap<String, Object> parametros = new HashMap<>();

    public JeInforme(String archivoJasper) {
        this.archivoJasper = archivoJasper;
    }

    public void addParametro(String nombre, String valor) {
        parametros.put(nombre, valor);
    }

    public void addSubinforme(String nombre, JeSubinforme subinforme) {
        parametros.put(nombre, subinforme.getDatos());
    }

    public void escribirPDF(String archivoPdf) {
        try {
            JasperPrint impresion = JasperFillManager.fillReport(cargarDiseno(), parametros, new JREmptyDataSource(1));
            JasperExportManager.exportReportToPdfFile(impresion, archivoPdf);
        } catch (Exception ex) {
            throw new IllegalStateException("No se pudo escribir el informe " + archivoPdf + ": " + ex.getMessage(), ex);
        }
    }

    private JasperReport cargarDiseno() throws Exception {
        if (new File(archivoJasper).isFile()) {
            return (JasperReport) JRLoader.loadObjectFromFile(archivoJasper);
        }
        String jrxml = archivoJasper.substring(0, archivoJasper.lastIndexOf('.')) + ".jrxml";
        if (new File(jrxml).isFile()) {
            return JasperCompileManager.compileReport(jrxml);
        }
        try (InputStream diseno = JeInforme.class.getResourceAsStream("/" + jrxml)) {
            if (diseno == null) {
                throw new Exception("No se encuentra el diseño " + jrxml);
            }
            return JasperCompileManager.compileReport(diseno);
        }
    }
}
