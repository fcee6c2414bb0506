/*
 * Imports the Herramienta Unificada example results of a terciario building and of a vivienda, and
 * checks the project values, fuels, spaces and components read from the .pcal and its companion
 * files. Each test copies the example into its own temporary folder through Pruebas and imports it
 * on the event thread. One test imports a second time into the same application and checks that a
 * component switched off by the user stays off. Another removes a key from the .pcal and expects
 * the import to throw.
 */
package TalroTra.CALENER;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import TalroTra.AplicacionTalroTra;
import TalroTra.ProyectoTalroTra;
import TalroTra.Pruebas;
import TalroTra.componentes.Caldera;
import TalroTra.componentes.Combustible;
import TalroTra.componentes.EquipoIdeal;
import TalroTra.componentes.Espacio;
import TalroTra.componentes.Sistema;

import jEner.nucleo.JeEntidad;
import jEner.propiedad.JePropiedadBoolean;
import jEner.propiedad.JePropiedadInt;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResultadosHUTest {

    /**
     * JUnit creates a fresh folder for each test, so the copied example files and the project
     * written next to them never leak between tests.
     */
    @TempDir
    File carpeta;


    @Test
    void importaUnTerciarioConSusEspaciosYComponentes() throws Exception {
        // True selects the Terciario.* example; the returned file is the .pcal that is then
        // imported.
        File pcal = Pruebas.proyectoHU(carpeta, true);
        AplicacionTalroTra aplicacion = Pruebas.importar(pcal);
        ProyectoTalroTra p = aplicacion.getProyecto();

        // The project file is placed next to the imported .pcal, named after the project, with its
        // absolute path.
        assertEquals(new File(carpeta, "Terciario.pcxml").getAbsoluteFile(), p.getArchivoXml());
        assertEquals("HERRAMIENTA_UNIFICADA", p.getPropiedad("programaCalificacion").toString());
        // A terciario gives report type 2; the vivienda example gives 1.
        assertEquals(2, p.getTipoInforme());
        assertEquals("Sevilla", p.getPropiedad("localidad").toString());
        assertEquals(25f, Pruebas.valor(p, "emisRefCli"), 1e-6);
        assertEquals(200f, Pruebas.valor(p, "ePriRefTot"), 1e-6);

        //los siete combustibles de la Herramienta Unificada, con sus coeficientes
        List<JeEntidad> combustibles = p.getEntidadClase(Combustible.class);
        assertEquals(7, combustibles.size());
        assertEquals("Biomasa no densificada", combustibles.get(6).toString());
        assertEquals(1.7f, Pruebas.valor(combustibles.get(6), "coefPrimaria"), 1e-6);
        assertEquals(0.3f, Pruebas.valor(p.getEntidad("Gasoleo"), "coefCO2"), 1e-6);

        //espacios del .pcal con su iluminación, y sus horas del .csv
        assertEquals(2, p.getEntidadClase(Espacio.class).size());
        JeEntidad e1 = p.getEntidad("E1");
        assertEquals(1200f, Pruebas.valor(e1, "enerFinAnu"), 1e-2);
        // The expected annual emissions are the annual final energy scaled by 0.6: 1200 * 0.6 =
        // 720.
        assertEquals(1200f * 0.6f, Pruebas.valor(e1, "emisionesAnu"), 1e-2);
        // The hours come from the .csv rather than the .pcal; the property is an int, hence the
        // cast.
        assertEquals(12, ((JePropiedadInt) e1.getPropiedad("nhFunCal_3")).getValor());

        assertEquals(2, p.getEntidadClase(Caldera.class).size());
        JeEntidad caldera = p.getEntidad("Caldera1");
        assertEquals(300f, Pruebas.valor(caldera, "demCal_0"), 1e-3);
        assertEquals(100f, Pruebas.valor(caldera, "demACS_0"), 1e-3);
        // Expected primary energy is 6000 * 1.1 + 120 * 2.5 = 6600 + 300 = 6900, checked to within
        // 0.1.
        assertEquals(6000f * 1.1f + 120f * 2.5f, Pruebas.valor(caldera, "enerPriAnu"), 1e-1);
        assertEquals(960f, Pruebas.valor(p.getEntidad("Bomba de calor"), "enerFinAnu"), 1e-2);

        assertEquals(2, p.getEntidadClase(Sistema.class).size());
        assertEquals("CALEFACCION_ELECTRICA", p.getEntidad("Calefactor").getPropiedad("sistemaESTO2").toString());
        JeEntidad split = p.getEntidad("Split");
        assertEquals("AUTONOMO", split.getPropiedad("sistemaESTO2").toString());
        assertEquals(300f, Pruebas.valor(split, "demFrio_0"), 1e-3);
        // 1680 * 0.6 = 1008 kg.
        assertEquals(1680f * 0.6f, Pruebas.valor(split, "emisionesAnu"), 1e-2);

        assertEquals(1, p.getEntidadClase(EquipoIdeal.class).size());
        JeEntidad ideal = p.getEntidad("Ideal");
        // 96 * 2.5 + 840 * 1.2 = 240 + 1008 = 1248.
        assertEquals(96f * 2.5f + 840f * 1.2f, Pruebas.valor(ideal, "enerPriAnu"), 1e-2);

        //un componente inactivo sigue inactivo tras otra importación
        ((JePropiedadBoolean) split.getPropiedad("activo")).setValor(false);
        // Re-imports the same .pcal into the same application on the event thread; the lambda
        // returns null only because enEdt takes a Callable.
        Pruebas.enEdt(() -> { aplicacion.importar(pcal); return null; });
        // Looks Split up again by name, so the check reads whatever entity exists after the second
        // import.
        assertFalse(((JePropiedadBoolean) p.getEntidad("Split").getPropiedad("activo")).getValor());
        // Still seven fuels, so a second import does not add them twice.
        assertEquals(7, p.getEntidadClase(Combustible.class).size());
    }

    @Test
    void importaUnaViviendaConLosLimitesDeSuEtiqueta() throws Exception {
        ProyectoTalroTra p = Pruebas.importar(Pruebas.proyectoHU(carpeta, false)).getProyecto();
        assertEquals(1, p.getTipoInforme());
        assertEquals(1, p.getEntidadClase(Espacio.class).size());
        assertEquals(5f, Pruebas.valor(p, "limEtiqueta_0"), 1e-6);
        assertEquals(30f, Pruebas.valor(p, "limEtiqueta_5"), 1e-6);
    }

    @Test
    void unaClaveQueFaltaEnElPcalHaceFallarLaImportacion() throws Exception {
        File pcal = Pruebas.proyectoHU(carpeta, false);
        List<String> lineas = Files.readAllLines(pcal.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1);
        // Drops every line whose text begins with that key.
        lineas.removeIf(l -> l.startsWith("coefEmiElec"));
        Files.write(pcal.toPath(), lineas, java.nio.charset.StandardCharsets.ISO_8859_1);
        // The import is called on the test thread and not through enEdt, so its exception reaches
        // assertThrows directly.
        AplicacionTalroTra aplicacion = Pruebas.crearAplicacion();
        // A key missing from the .pcal surfaces as an IndexOutOfBoundsException.
        assertThrows(IndexOutOfBoundsException.class, () -> aplicacion.importar(pcal));
    }
}
