/*
 * Imports a generated project and checks how many components of each type are created, the general
 * and reference data read, the monthly values after conversion and their annual sums. It also
 * checks that an inactive component stays inactive across a second import, and that a missing
 * results file ends the import with a message.
 */
package TalroTra.CALENER;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import TalroTra.AplicacionTalroTra;
import TalroTra.ProyectoTalroTra;
import TalroTra.Pruebas;
import TalroTra.componentes.Bomba;
import TalroTra.componentes.Caldera;
import TalroTra.componentes.Combustible;
import TalroTra.componentes.Espacio;
import TalroTra.componentes.PlantaEnfriadora;
import TalroTra.componentes.Sistema;
import TalroTra.componentes.TorreRefrigeracion;
import TalroTra.componentes.Zona;

import jEner.nucleo.JeEntidad;
import jEner.propiedad.JePropiedadBoolean;
import jEner.propiedad.JePropiedadInt;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResultadosGTTest {

    @TempDir
    File carpeta;

    @Test
    void importaCadaComandoComoSuComponenteConSusValores() throws Exception {
        File inp = Pruebas.proyectoGT(carpeta);
        AplicacionTalroTra aplicacion = Pruebas.importar(inp);
        ProyectoTalroTra p = aplicacion.getProyecto();

        // The project file is placed next to the imported input, under the name the test expects.
        assertEquals(new File(carpeta, "Oficinas.pcxml").getAbsoluteFile(), p.getArchivoXml());
        assertEquals(2, p.getEntidadClase(Combustible.class).size());
        assertEquals(2, p.getEntidadClase(Espacio.class).size());
        assertEquals(1, p.getEntidadClase(Sistema.class).size());
        assertEquals(1, p.getEntidadClase(Zona.class).size());
        assertEquals(1, p.getEntidadClase(PlantaEnfriadora.class).size());
        assertEquals(2, p.getEntidadClase(Caldera.class).size());
        assertEquals(1, p.getEntidadClase(TorreRefrigeracion.class).size());
        assertEquals(1, p.getEntidadClase(Bomba.class).size());

        //datos generales, sin comillas, y el edificio de referencia por m2
        assertEquals("Oficinas de prueba", p.getPropiedad("nombreProyOriginal").toString());
        assertEquals("Getafe", p.getPropiedad("localidad").toString());
        assertEquals("CALENER-GT_P34", p.getPropiedad("programaCalificacion").toString());
        assertEquals(50f, Pruebas.valor(p, "emisRefTot"), 1e-4);
        assertEquals(10f, Pruebas.valor(p, "emisRefRef"), 1e-4);
        assertEquals(1.5f, Pruebas.valor(p, "fcptAcsObj"), 1e-6);
        assertEquals(0.6f, Pruebas.valor(p, "fcptIluRef"), 1e-6);

        //valores mensuales con las conversiones de ResultadosGT, y las sumas anuales de lecturaFinalizada
        JeEntidad s1 = p.getEntidad("S1");
        assertEquals(100f, Pruebas.valor(s1, "conIlu_0"), 1e-4);
        assertEquals(60f, Pruebas.valor(s1, "nPersonas"), 1e-4);
        assertEquals(2, ((JePropiedadInt) s1.getPropiedad("nhCortaCal_5")).getValor());
        // The expected annual values are 12 months of 100, with primary energy and emissions at
        // 2.6 and 0.65 times final energy.
        assertEquals(1200f, Pruebas.valor(s1, "enerFinAnu"), 1e-2);
        assertEquals(1200f * 2.6f, Pruebas.valor(s1, "enerPriAnu"), 1e-2);
        assertEquals(1200f * 0.65f, Pruebas.valor(s1, "emisionesAnu"), 1e-2);

        JeEntidad sis = p.getEntidad("Sis1");
        assertEquals(293f, Pruebas.valor(sis, "demCalor_0"), 1e-3);
        assertEquals(146.5f, Pruebas.valor(sis, "conPrcComb_0"), 1e-3);
        // Final energy adds all three consumptions; primary energy applies 2.6 to two of them and
        // 1.2 to the combustion part.
        assertEquals(360f + 1758f + 240f, Pruebas.valor(sis, "enerFinAnu"), 1e-2);
        assertEquals((360f + 240f) * 2.6f + 1758f * 1.2f, Pruebas.valor(sis, "enerPriAnu"), 1e-1);

        assertEquals(0.293f, Pruebas.valor(p.getEntidad("Enf1"), "demFrio_0"), 1e-6);
        assertEquals(480f, Pruebas.valor(p.getEntidad("Enf1"), "enerFinAnu"), 1e-2);

        JeEntidad cal = p.getEntidad("Cal1");
        assertEquals(293f, Pruebas.valor(cal, "demCal_0"), 1e-2);
        assertEquals(351.6f, Pruebas.valor(cal, "conComb_0"), 1e-2);
        // Twelve months of fuel at 1.2 plus 60 of electricity at 2.6; emissions use 0.25 and 0.65
        // in the same way.
        assertEquals(351.6f * 12 * 1.2f + 60 * 2.6f, Pruebas.valor(cal, "enerPriAnu"), 1e-1);
        assertEquals(351.6f * 12 * 0.25f + 60 * 0.65f, Pruebas.valor(cal, "emisionesAnu"), 1e-1);

        //la fracción solar del calentador reduce su demanda y sus consumos; su combustible es el gasóleo
        JeEntidad acs = p.getEntidad("ACS1");
        assertEquals(0.5f, Pruebas.valor(acs, "fracSolar"), 1e-6);
        assertEquals(14.65f, Pruebas.valor(acs, "demACS_0"), 1e-3);
        // The expected primary energy applies 1.3 to the halved monthly demand over 12 months,
        // plus 12 of electricity at 2.6.
        assertEquals(29.3f * 12 * 1.3f + 12 * 2.6f, Pruebas.valor(acs, "enerPriAnu"), 1e-1);

        assertEquals(29.3f, Pruebas.valor(p.getEntidad("Torre1"), "demFrio_0"), 1e-3);
        assertEquals(120f, Pruebas.valor(p.getEntidad("Bomba1"), "enerFinAnu"), 1e-3);
        // A fuel entity has no consumption of its own.
        assertEquals(0f, Pruebas.valor(p.getEntidad("Gas"), "enerFinAnu"), 0);
    }

    @Test
    void unComponenteInactivoSigueInactivoTrasOtraImportacion() throws Exception {
        File inp = Pruebas.proyectoGT(carpeta);
        AplicacionTalroTra aplicacion = Pruebas.importar(inp);
        JeEntidad antes = aplicacion.getProyecto().getEntidad("Cal1");
        ((JePropiedadBoolean) antes.getPropiedad("activo")).setValor(false);

        Pruebas.enEdt(() -> { aplicacion.importar(inp); return null; });
        JeEntidad despues = aplicacion.getProyecto().getEntidad("Cal1");
        // A new import builds new entities, yet the inactive state is carried over by name, other
        // components stay active and spaces are not duplicated.
        assertNotSame(antes, despues);
        assertFalse(((JePropiedadBoolean) despues.getPropiedad("activo")).getValor());
        assertTrue(((JePropiedadBoolean) aplicacion.getProyecto().getEntidad("ACS1").getPropiedad("activo")).getValor());
        assertEquals(2, aplicacion.getProyecto().getEntidadClase(Espacio.class).size());
    }

    @Test
    void sinResultadosDeDOE2LaImportacionFallaConUnMensaje() throws Exception {
        AplicacionTalroTra aplicacion = Pruebas.crearAplicacion();
        File inp = Pruebas.proyectoGT(carpeta);
        // Deleting the results file must make the import fail with a message carrying the expected
        // prefix.
        new File(carpeta, "Oficinas - usu.res").delete();
        Exception error = assertThrows(Exception.class, () -> aplicacion.importar(inp));
        assertTrue(error.getMessage().startsWith("Error conectando con DOE22"), error.getMessage());
    }
}
