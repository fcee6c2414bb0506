package TalroTra;

import TalroTra.componentes.ComponenteAdicional;
import TalroTra.componentes.ComponenteOriginal;

import jEner.informe.JeInforme;
import jEner.informe.JeSubinforme;
import jEner.propiedad.JePropiedadBoolean;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Generador de pdf
 */
public class GeneradorPDF {

    String jasper_dir;
    String nombre_fichero_pdf;
    boolean abriralCrear;
    
    /**
     * 
     * @param p proyecto
     * @param jasper_dir_ directorio con los ficheros jasper
     * @param nombre_fichero_pdf_ directorio/nombre del pdf a crear
     * @param abriralCrear_ abrir pdf cuando termina la creación
     */
    public GeneradorPDF(ProyectoTalroTra p, String jasper_dir_, String nombre_fichero_pdf_, boolean abriralCrear_) {

        // The whole job runs in the constructor: build the report, write the PDF, then optionally
        // open it.
        jasper_dir = jasper_dir_;
        nombre_fichero_pdf = nombre_fichero_pdf_;
        abriralCrear = abriralCrear_;
        // Type 0 and any unrecognised value use the terciarios GT template; only 1 and 2 choose
        // another.
        JeInforme informe;
        

        // Se obtiene el informe (0: terciarios GT, 2: terciarios VYP, 1: viviendas)
        if(p.getTipoInforme()==0)
            informe = new JeInforme(jasper_dir + "/informe_pdf_terciarios_GT.jasper");
        else if (p.getTipoInforme() == 2)
            informe = new JeInforme(jasper_dir + "/informe_pdf_terciarios_VYP.jasper");
        else if (p.getTipoInforme() == 1)
            informe = new JeInforme(jasper_dir + "/informe_pdf_viviendas.jasper");
        else 
            informe = new JeInforme(jasper_dir + "/informe_pdf_terciarios_GT.jasper");
        
        // Cargamos los parámetros
       cargarParametrosInforme(informe, p);

        // Se cargan los componentes originales y adicionales en subinformes
        
        // Lista de componentes originales desactivados
        JeSubinforme listaCompOri = new JeSubinforme();

        // Lista de componentes adicionales
        JeSubinforme listaCompAdi = new JeSubinforme();

        // Additional components always go in, whatever their state. Original ones go in only when
        // their "activo" flag is false, so active originals never appear. The cast requires
        // "activo" to be a JePropiedadBoolean, or a ClassCastException stops the PDF.
        for (int i = 0; i < p.getNumEntidades(); i++) {
            if (p.getEntidad(i) instanceof ComponenteAdicional) {
                listaCompAdi.addComponente(p.getEntidad(i));
            } else if (p.getEntidad(i) instanceof ComponenteOriginal
                    && !((JePropiedadBoolean) p.getEntidad(i).getPropiedad("activo")).getValor()) {
                listaCompOri.addComponente(p.getEntidad(i));
            }
        }

        // Se añaden los nombres de las propiedades a los subinformes
        listaCompOri.addPropiedad("nombre");
        listaCompOri.addPropiedad("tipo");
        listaCompOri.addPropiedad("demandaFrioPdf");
        listaCompOri.addPropiedad("demandaCalorPdf");
        listaCompOri.addPropiedad("enerFinAnu");
        listaCompOri.addPropiedad("enerPriAnu");
        listaCompOri.addPropiedad("emisionesAnu");

        // Column names for each subreport row. Components are added before the columns, and both
        // lists need their columns before being attached to the report.
        listaCompAdi.addPropiedad("nombre");
        listaCompAdi.addPropiedad("descripcion");
        listaCompAdi.addPropiedad("tipoCb1");
        listaCompAdi.addPropiedad("tipoCb2");
        listaCompAdi.addPropiedad("conElePrf");
        listaCompAdi.addPropiedad("conElePrc");
        listaCompAdi.addPropiedad("conEleTrw");
        listaCompAdi.addPropiedad("conEleTra");
        listaCompAdi.addPropiedad("conEleAcs");
        listaCompAdi.addPropiedad("conEleIlu");
        listaCompAdi.addPropiedad("conCb1Prf");
        listaCompAdi.addPropiedad("conCb1Prc");
        listaCompAdi.addPropiedad("conCb1Trw");
        listaCompAdi.addPropiedad("conCb1Tra");
        listaCompAdi.addPropiedad("conCb1Acs");
        listaCompAdi.addPropiedad("conCb1Ilu");
        listaCompAdi.addPropiedad("conCb2Prf");
        listaCompAdi.addPropiedad("conCb2Prc");
        listaCompAdi.addPropiedad("conCb2Trw");
        listaCompAdi.addPropiedad("conCb2Tra");
        listaCompAdi.addPropiedad("conCb2Acs");
        listaCompAdi.addPropiedad("conCb2Ilu");

        // These keys are the names under which the report receives each list. A rename here needs
        // the same change in every template.
        informe.addSubinforme("lista_comp_adicionales", listaCompAdi);
        informe.addSubinforme("lista_comp_originales", listaCompOri);

        // Se crea el pdf
        informe.escribirPDF(nombre_fichero_pdf);
        
        // Se abre el pdf
        if(abriralCrear)
            abrir_pdf();
    }

    /**
     * Carga de las propiedades del proyecto en los parametros del informe del pdf
     * @param informe el informe del pdf
     * @param p proyecto
     */
    private void cargarParametrosInforme(JeInforme informe, ProyectoTalroTra p) {
        /// Parametros que contiene el informe
        String dirImg = "img";
        // Section titles go in as parameters, so the numbering lives here, not in the templates.
        informe.addParametro("nombre_proyecto", p.toString());
        informe.addParametro("datos_generales", "1. DATOS GENERALES");
        informe.addParametro("IND_ENER_ANUALES", "2. INDICADORES ENERGÉTICOS ANUALES");
        informe.addParametro("ETI_VALORES_FINALES", "3. ETIQUETA Y VALORES FINALES");
        informe.addParametro("COMP_ADICIONALES", "4. COMPONENTES ADICIONALES");
        informe.addParametro("COMP_ORIGINALES", "5. COMPONENTES ORIGINALES DESACTIVADOS");

        // The label image path is built from the rating value, e.g. caliOriTot "B" gives
        // "img/EtiquetaOriginal_B.jpg". A rating with no matching file points to nothing.
        informe.addParametro("IMG_ETI_ORI", dirImg + "/" + "EtiquetaOriginal_" + p.getPropiedad("caliOriTot").toString() + ".jpg");
        informe.addParametro("IMG_ETI_MOD", dirImg + "/" + "EtiquetaModificada_" + p.getPropiedad("caliModTot").toString() + ".jpg");

        // String de todos los campos del informe y el nombre de su propiedad
        String[] campos = {"emisOriCli", "emisModCli", "emisRefCli", "emisOriIlu", "emisModIlu", "emisRefIlu", "emisOriAcs", "emisModAcs", "emisRefAcs",
            "emisOriTot", "emisModTot", "emisRefTot",
            "eFinOriCli", "eFinModCli", "eFinRefCli", "eFinOriIlu", "eFinModIlu", "eFinRefIlu", "eFinOriAcs", "eFinModAcs", "eFinRefAcs",
            "eFinOriTot", "eFinModTot", "eFinRefTot",
            "ePriOriCli", "ePriModCli", "ePriRefCli", "ePriOriIlu", "ePriModIlu", "ePriRefIlu", "ePriOriAcs", "ePriModAcs", "ePriRefAcs",
            "ePriOriTot", "ePriModTot", "ePriRefTot",
            "indOriCO2", "indModCO2", "indOriPri", "indModPri", "caliOriCO2", "caliModCO2", "caliOriPri", "caliModPri",
            "comunidad_autonoma", "localidad", "tipo_edificio", "superficie_acondicionada", "superficie_noacondicionada", "autor_cal_ori", "fecha_cal_ori"
        };

        // Parallel to campos: report parameter campos[i] is filled from project property
        // propiedades[i], so both arrays must keep the same order and length. Names differ in
        // places, e.g. "emisOriAcs" reads "emisOriACS" and "indOriCO2" reads "indiOriTot". The
        // loop runs over campos.length, so a shorter propiedades throws
        // ArrayIndexOutOfBoundsException.
        String[] propiedades = {"emisOriCli", "emisModCli", "emisRefCli", "emisOriIlu", "emisModIlu", "emisRefIlu", "emisOriACS", "emisModACS", "emisRefACS",
            "emisOriTot", "emisModTot", "emisRefTot",
            "eFinOriCli", "eFinModCli", "eFinRefCli", "eFinOriIlu", "eFinModIlu", "eFinRefIlu", "eFinOriACS", "eFinModACS", "eFinRefACS",
            "eFinOriTot", "eFinModTot", "eFinRefTot",
            "ePriOriCli", "ePriModCli", "ePriRefCli", "ePriOriIlu", "ePriModIlu", "ePriRefIlu", "ePriOriACS", "ePriModACS", "ePriRefACS", "ePriOriTot",
            "ePriModTot", "ePriRefTot",
            "indiOriTot", "indiModTot", "indOriPri", "indModPri", "caliOriTot", "caliModTot", "caliOriPri", "caliModPri", "comunidadAutonoma",
            "localidad", "tipoEdificio",
            "areaAcondicionada", "areaNoAcondicionada", "autorCalificacion", "fechaOriginal"
        };

        // Se añaden los valores de las propiedades en los parametros del informe
        for (int i = 0; i < campos.length; i++) {
            // Every value reaches the report as text, via toString.
            informe.addParametro(campos[i], p.getPropiedad(propiedades[i]).toString());
        }
    }

    /**
     * Abre el pdf generado
     */
    private void abrir_pdf() {
        // A relative file name resolves against the working directory.
        File path = new File(nombre_fichero_pdf);
        try {
            // Desktop.getDesktop() throws UnsupportedOperationException or HeadlessException where
            // no desktop is available. Only IOException is caught, so those leave the constructor
            // after the PDF is already written.
            Desktop.getDesktop().open(path); // Open it with the default application for this file type
        } catch (IOException ex) {
            // A failure to open is only logged, under the application's logger; the written PDF
            // stays.
            Logger.getLogger(AplicacionTalroTra.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
}
