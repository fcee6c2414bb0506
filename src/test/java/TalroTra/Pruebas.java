package TalroTra;

import jEner.nucleo.JeEntidad;
import jEner.propiedad.JePropiedadFloat;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

/**
 * Ayudas de las pruebas: la aplicación como la crea main, sus componentes Swing, y resultados
 * pequeños de CALENER-GT y de la Herramienta Unificada escritos a mano.
 */
public final class Pruebas {

    private Pruebas() {
    }

    public static AplicacionTalroTra crearAplicacion() throws Exception {
        return enEdt(AplicacionTalroTra::new);
    }

    /** Una aplicación que ha importado esos resultados, como la acción importarProyecto. */
    public static AplicacionTalroTra importar(File archivo) throws Exception {
        AplicacionTalroTra aplicacion = crearAplicacion();
        enEdt(() -> { aplicacion.importar(archivo); return null; });
        return aplicacion;
    }

    /** Ejecuta en el hilo de eventos, como una acción del usuario, tras las actualizaciones pendientes. */
    public static <T> T enEdt(Callable<T> c) throws Exception {
        Object[] resultado = new Object[2];
        SwingUtilities.invokeAndWait(() -> {
            try {
                resultado[0] = c.call();
            } catch (Exception ex) {
                resultado[1] = ex;
            }
        });
        if (resultado[1] != null) {
            throw (Exception) resultado[1];
        }
        SwingUtilities.invokeAndWait(() -> { });
        @SuppressWarnings("unchecked")
        T t = (T) resultado[0];
        return t;
    }

    public static <T extends Component> List<T> buscar(Container raiz, Class<T> clase) {
        List<T> encontrados = new ArrayList<>();
        for (Component c : raiz.getComponents()) {
            if (clase.isInstance(c)) {
                encontrados.add(clase.cast(c));
            }
            if (c instanceof Container) {
                encontrados.addAll(buscar((Container) c, clase));
            }
        }
        return encontrados;
    }

    public static float valor(JeEntidad entidad, String propiedad) {
        return ((JePropiedadFloat) entidad.getPropiedad(propiedad)).getValor();
    }

    public static void escribir(File archivo, String... lineas) throws Exception {
        Files.write(archivo.toPath(), Arrays.asList(lineas), StandardCharsets.ISO_8859_1);
    }

    /** Un comando de los .txt de CALENER-GT. */
    private static List<String> comando(String uname, String tipo, String... keywords) {
        List<String> lineas = new ArrayList<>();
        lineas.add("\"" + uname + "\" = " + tipo);
        lineas.addAll(Arrays.asList(keywords));
        lineas.add("..");
        return lineas;
    }

    /** Un resultado mensual de DOE-2.2, el mismo valor los 12 meses. */
    private static String mensual(int codigo, String uname, float valor) {
        StringBuilder linea = new StringBuilder(codigo + ", " + uname);
        for (int m = 0; m < 12; m++) {
            linea.append(", ").append(valor);
        }
        return linea.toString();
    }

    /**
     * Resultados de CALENER-GT de unas oficinas: dos espacios, una zona, un sistema, una enfriadora, una caldera,
     * un calentador de ACS, una torre, una bomba y dos combustibles. Devuelve "Oficinas.inp".
     */
    public static File proyectoGT(File carpeta) throws Exception {
        List<String> usu = new ArrayList<>();
        usu.addAll(comando("Gas", "FUEL-METER", "f_primaria = 1.2", "coeficienteCO2 = 0.25"));
        usu.addAll(comando("Gasoleo", "FUEL-METER", "f_primaria = 1.3", "coeficienteCO2 = 0.3"));
        usu.addAll(comando("S1", "SPACE", "areaSuelo = 600", "pdf_m2Ocupante = 10"));
        usu.addAll(comando("S2", "SPACE", "areaSuelo = 400", "pdf_m2Ocupante = 20"));
        usu.addAll(comando("Sis1", "SYSTEM", "MSTR-FUEL-METER = Gas"));
        usu.addAll(comando("Z1", "ZONE", "SPACE = S1"));
        usu.addAll(comando("Enf1", "CHILLER", "FUEL-METER = Gas", "TYPE = ELEC-OPEN-CENT"));
        usu.addAll(comando("Cal1", "BOILER", "FUEL-METER = Gas"));
        usu.addAll(comando("ACS1", "DW-HEATER", "FUEL-METER = Gasoleo", "C-C-PORC-PS = 50"));
        usu.addAll(comando("Torre1", "HEAT-REJECTION"));
        usu.addAll(comando("Bomba1", "PUMP"));
        escribir(new File(carpeta, "Oficinas - usu.txt"), usu.toArray(new String[0]));

        List<String> ref = new ArrayList<>(comando("Datos generales", "COMPLIANCE", "C-CODE-VERSION = 3.4",
                "pdf_NombreProyecto = \"Oficinas de prueba\"", "areaAcondicionada = 900", "areaNoAcondicionada = 100",
                "pdf_AutorCalificacion = \"Ana\"", "pdf_TipoEdificio = \"Oficinas\"", "areaSuelo = 1000",
                "elCoeficientePrimaria = 2.6", "elCoeficienteCO2 = 0.65",
                "emisionesRef = 50000", "consumoRef = 100000", "consumoPriRef = 250000",
                "emi_refriRef = 10000", "con_refriRef = 20000", "conPri_refriRef = 50000",
                "emi_calefRef = 15000", "con_calefRef = 30000", "conPri_calefRef = 75000",
                "emi_iluminacionRef = 20000", "con_iluminacionRef = 40000", "conPri_iluminacionRef = 100000",
                "emi_ACSRef = 5000", "con_ACSRef = 10000", "conPri_ACSRef = 25000"));
        ref.addAll(comando("Localización", "SITE-PARAMETERS", "pdf_ComunidadAutonoma = \"Madrid\"",
                "pdf_Localidad = \"Getafe\"", "pdf_Fecha = \"01/02/2020\""));
        escribir(new File(carpeta, "Oficinas - ref.txt"), ref.toArray(new String[0]));

        escribir(new File(carpeta, "Oficinas - FCPTCA.txt"), "factorCalOBJ=1.1", "factorRefOBJ=1.2", "factorTAOBJ=1.3",
                "factorTWOBJ=1.4", "factorACSOBJ=1.5", "factorILUOBJ=1.6", "factorCalREF=0.9", "factorRefREF=0.8",
                "factorACSREF=0.7", "factorILUREF=0.6");

        escribir(new File(carpeta, "Oficinas - usu.res"),
                mensual(1011026, "S1", 100), mensual(1011026, "S2", 50),
                mensual(2101008, "Sis1", -1), mensual(2101007, "Sis1", 1), mensual(2108013, "Sis1", 0.5f),
                mensual(2108015, "Sis1", 0), mensual(2108002, "Sis1", 20), mensual(2108017, "Sis1", 0),
                mensual(2108019, "Sis1", 30), mensual(2103011, "Sis1", 100), mensual(2103012, "Sis1", 50),
                mensual(2103017, "Sis1", 200), mensual(2103020, "Sis1", 10),
                mensual(2106003, "Z1", 2), mensual(2106004, "Z1", 3),
                mensual(2318033, "Enf1", 1000), mensual(2318035, "Enf1", 40), mensual(2318017, "Enf1", 5),
                mensual(2315030, "Cal1", -1000000), mensual(2315032, "Cal1", 1200000), mensual(2315031, "Cal1", 5),
                mensual(2315012, "Cal1", 7),
                mensual(2321032, "ACS1", -100000), mensual(2321034, "ACS1", 200000), mensual(2321033, "ACS1", 2),
                mensual(2321014, "ACS1", 3),
                mensual(2314034, "Torre1", 100000), mensual(2314035, "Torre1", 8), mensual(2314013, "Torre1", 4),
                mensual(2316028, "Bomba1", 10), mensual(2316014, "Bomba1", 6));

        File inp = new File(carpeta, "Oficinas.inp");
        escribir(inp, "$ proyecto de CALENER-GT");
        return inp;
    }

    /** Una fila de un CSV de la Herramienta Unificada: etiqueta y el mismo valor los 12 meses. */
    private static String fila(String etiqueta, float valor) {
        StringBuilder linea = new StringBuilder(etiqueta);
        for (int m = 0; m < 12; m++) {
            linea.append(", ").append(valor % 1 == 0 ? Integer.toString((int) valor) : Float.toString(valor));
        }
        return linea.toString();
    }

    /**
     * Resultados de la Herramienta Unificada de un edificio terciario (con dos espacios) o de una vivienda:
     * una caldera, una bomba de calor aire-agua, un calefactor eléctrico, un autónomo y un equipo ideal.
     * Devuelve "X.pcal".
     */
    public static File proyectoHU(File carpeta, boolean terciario) throws Exception {
        String nombre = terciario ? "Terciario" : "Vivienda";
        List<String> pcal = new ArrayList<>(Arrays.asList("nombreProyOriginal, Edificio " + nombre,
                "comunidadAutonoma, Andalucia", "localidad, Sevilla", "fechaOriginal, 03/04/2021",
                "areaAcondicionada, 180", "areaNoAcondicionada, 20", "autorCalificacion, Luis",
                "tipoEdificio, " + (terciario ? "Terciario" : "Unifamiliar"), "coefPriElec, 2.5", "coefEmiElec, 0.6",
                "areaSuelo, 200", "emisRefTot, 40", "eFinRefTot, 90", "ePriRefTot, 200",
                "emisRefCli, 25", "eFinRefCli, 60", "ePriRefCli, 130", "emisRefIlu, 10", "eFinRefIlu, 20",
                "ePriRefIlu, 50", "emisRefACS, 5", "eFinRefACS, 10", "ePriRefACS, 20",
                "coefPriComb, 1.1, 1.2, 1.3, 1.4, 1.5, 1.6, 1.7", "coefEmiComb, 0.2, 0.3, 0.31, 0.22, 0.35, 0.01, 0.02"));
        if (terciario) {
            pcal.addAll(Arrays.asList("Espacios", fila("E1", 100), fila("E2", 50), "FinEspacios"));
        } else {
            pcal.add("limEtiqueta, 5, 10, 15, 20, 25, 30");
        }
        escribir(new File(carpeta, nombre + ".pcal"), pcal.toArray(new String[0]));
        escribir(new File(carpeta, nombre + ".csv"),
                "CALDERA, Caldera1", "combustible, Gas Natural", fila("demACS", 100000), fila("demCal", 300000),
                fila("conElec", 10000), fila("conComb", 500000), fila("nhFun", 100), fila("nhCorta", 2),
                "BDC_AIREAGUA, Bomba de calor", fila("demACS", 0), fila("demCal", 200000), fila("conElec", 80000),
                fila("nhFun", 50), fila("nhCorta", 1),
                "CALEFACCION_ELECTRICA, Calefactor", fila("demanda", 50000), fila("consumo", 50000), fila("nhFun", 20),
                fila("nhCorta", 0),
                "AUTONOMO, Split", "-", fila("demFrio", 300000), fila("demCalor", 100000), fila("conRef", 100000),
                fila("conCal", 40000), fila("nhFunRef", 60), fila("nhFunCal", 30), fila("nhCortaRef", 4), fila("nhCortaCal", 5),
                "RENDIMIENTO_CTE, Ideal", "tipoEnergiaRef, Electricidad", "tipoEnergiaCal, Gasoleo",
                fila("demFrio", 20000), fila("demCalor", 60000), fila("conRef", 8000), fila("conCal", 70000),
                fila("nhRef", 10), fila("nhCal", 15),
                "ESPACIO, E1", fila("nfRef", 11), fila("nfCal", 12), fila("ncRef", 1), fila("ncCal", 2));
        return new File(carpeta, nombre + ".pcal");
    }
}
