/*
 * Saves an imported and edited project to .pcxml and reopens it in a second application, checking
 * that entities, active flags, additional components and hourly-data entries come back unchanged.
 * The derived annual values and grades of the reopened project must match those of the original.
 * Opening a file that is not a project must fail with a message naming the file.
 */
package TalroTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jEner.nucleo.JeEntidad;
import jEner.propiedad.JePropiedadBoolean;
import jEner.propiedad.JePropiedadFloat;
import jEner.propiedad.JePropiedadList;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Guardar y abrir un proyecto (.pcxml). */
class GuardarAbrirTest {

    @TempDir
    File carpeta;

    @Test
    void unProyectoGuardadoSeAbreConSusComponentesEstadosYDatosHorarios() throws Exception {
        // Oficinas.inp is imported, and the save is expected to produce Oficinas.pcxml in the same
        // folder.
        File inp = Pruebas.proyectoGT(carpeta);
        AplicacionTalroTra aplicacion = Pruebas.importar(inp);
        ProyectoTalroTra p = aplicacion.getProyecto();
        ((JePropiedadBoolean) p.getEntidad("Cal1").getPropiedad("activo")).setValor(false);
        p.crearEntidad("ComponenteAdicional");
        JeEntidad adicional = p.getUltimaEntidad();
        adicional.setNombre("Paneles");
        ((JePropiedadList) adicional.getPropiedad("tipoCb1")).setValorOpcion("Gasoleo");
        ((JePropiedadFloat) adicional.getPropiedad("conCb1Acs")).setValor(800);
        // Creates one DatoHorario per pair, named "DH " plus the component, with the component and
        // variable set as text.
        for (String[] dato : new String[][]{{"Enf1", "Consumo de electricidad prod. frío (Wh)"}, {"Z1", "Carga Sensible (Wh)"}}) {
            p.crearEntidad("DatoHorario");
            p.getUltimaEntidad().setNombre("DH " + dato[0]);
            p.getUltimaEntidad().getPropiedad("componente").setValorTexto(dato[0]);
            p.getUltimaEntidad().getPropiedad("variable").setValorTexto(dato[1]);
        }
        // Runs the save action as the user would, on the event thread.
        Pruebas.enEdt(() -> { aplicacion.getAccion("guardar").ejecutar(); return null; });
        File pcxml = new File(carpeta, "Oficinas.pcxml");
        assertTrue(pcxml.isFile());

        // A separate application opens the file, so every value read back comes from the .pcxml
        // and not from memory.
        AplicacionTalroTra otra = Pruebas.crearAplicacion();
        Pruebas.enEdt(() -> { otra.abrir(pcxml); return null; });
        ProyectoTalroTra abierto = otra.getProyecto();
        // The entity count must match, so saving loses no entity and adds none.
        assertEquals(p.getNumEntidades(), abierto.getNumEntidades());
        assertEquals("Oficinas", abierto.toString());
        assertEquals("Oficinas de prueba", abierto.getPropiedad("nombreProyOriginal").toString());
        assertFalse(((JePropiedadBoolean) abierto.getEntidad("Cal1").getPropiedad("activo")).getValor());
        assertTrue(((JePropiedadBoolean) abierto.getEntidad("ACS1").getPropiedad("activo")).getValor());
        JeEntidad paneles = abierto.getEntidad("Paneles");
        assertEquals("Gasoleo", paneles.getPropiedad("tipoCb1").toString());
        assertEquals(800f, Pruebas.valor(paneles, "conCb1Acs"), 0);
        JeEntidad dh = abierto.getEntidad("DH Z1");
        assertEquals("Z1", dh.getPropiedad("componente").toString());
        assertEquals("Carga Sensible (Wh)", dh.getPropiedad("variable").toString());
        // idVariable is never set above; after opening it reads "8" for "Carga Sensible (Wh)".
        assertEquals("8", dh.getPropiedad("idVariable").toString());
        // nombreVariable carries the variable text that was set on the entity before saving.
        assertEquals("Consumo de electricidad prod. frío (Wh)", abierto.getEntidad("DH Enf1").getPropiedad("nombreVariable").toString());
        //valores anuales y calificación, recalculados
        assertEquals(1200f, Pruebas.valor(abierto.getEntidad("S1"), "enerFinAnu"), 1e-2);
        // Derived totals, an index and a reference are compared within 1e-5, with the property
        // name as the failure message.
        for (String valor : new String[]{"emisOriTot", "emisModTot", "ePriModACS", "indiModTot", "emisRefCli"}) {
            assertEquals(Pruebas.valor(p, valor), Pruebas.valor(abierto, valor), 1e-5, valor);
        }
        assertEquals(p.getPropiedad("caliModPri").toString(), abierto.getPropiedad("caliModPri").toString());
    }

    @Test
    void unArchivoQueNoEsUnProyectoDaUnMensaje() throws Exception {
        AplicacionTalroTra aplicacion = Pruebas.crearAplicacion();
        File otro = new File(carpeta, "notas.pcxml");
        Pruebas.escribir(otro, "no es XML");
        // abrir throws on text that is not a project, and the message starts with the file name.
        Exception error = assertThrows(Exception.class, () -> aplicacion.abrir(otro));
        assertEquals("notas.pcxml no es un archivo de proyecto de ProyectoTalroTra", error.getMessage());
    }
}
