/*
 * Checks the emissions, energies, indices and letters that ProyectoTalroTra derives from its
 * components. Original values come only from imported components. Modified values drop components
 * switched off and add additional components. The checks use the GT and Herramienta Unificada
 * examples and projects built by hand for the letter limits and the zero-area case.
 */
package TalroTra;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jEner.nucleo.JeEntidad;
import jEner.propiedad.JePropiedadBoolean;
import jEner.propiedad.JePropiedadFloat;
import jEner.propiedad.JePropiedadList;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** La calificación que calcula ProyectoTalroTra a partir de sus componentes. */
class ProyectoTalroTraTest {

    @TempDir
    File carpeta;


    /**
     * Works on the project itself as well, since a ProyectoTalroTra is passed as a JeEntidad.
     */
    private static void set(JeEntidad entidad, String propiedad, float valor) {
        ((JePropiedadFloat) entidad.getPropiedad(propiedad)).setValor(valor);
    }

    /**
     * Creates an additional component and returns it, relying on getUltimaEntidad giving the one
     * just created.
     */
    private static JeEntidad adicional(ProyectoTalroTra p) {
        p.crearEntidad("ComponenteAdicional");
        return p.getUltimaEntidad();
    }

    private static String letra(ProyectoTalroTra p, String propiedad) {
        return p.getPropiedad(propiedad).toString();
    }

    @Test
    void desactivarUnOriginalYAnadirUnAdicionalCambianElModificadoYNoElOriginal() throws Exception {
        ProyectoTalroTra p = Pruebas.importar(Pruebas.proyectoGT(carpeta)).getProyecto();
        //CALENER-GT: la climatización de referencia es refrigeración + calefacción
        assertEquals(25f, Pruebas.valor(p, "emisRefCli"), 1e-4);
        assertEquals(125f, Pruebas.valor(p, "ePriRefCli"), 1e-4);
        // The component emissions in kg add up to 2375.7, which divided by 1000 gives 2.3757.
        float emisOriCli = (829.5f + 312f + 1093.8f + 62.4f + 78f) / 1000;
        assertEquals(emisOriCli, Pruebas.valor(p, "emisOriCli"), 1e-4);
        assertEquals(1.17f, Pruebas.valor(p, "emisOriIlu"), 1e-4);
        assertEquals(0.11328f, Pruebas.valor(p, "emisOriACS"), 1e-5);
        assertEquals(emisOriCli + 1.17f + 0.11328f, Pruebas.valor(p, "emisOriTot"), 1e-4);
        // The index is the emissions over the reference of 25: 2.3757 / 25 = 0.095028.
        assertEquals(emisOriCli / 25f, Pruebas.valor(p, "indiOriCli"), 1e-5);

        ((JePropiedadBoolean) p.getEntidad("Bomba1").getPropiedad("activo")).setValor(false);
        JeEntidad adicional = adicional(p);
        ((JePropiedadList) adicional.getPropiedad("tipoCb1")).setValorOpcion("Gasoleo");
        ((JePropiedadList) adicional.getPropiedad("tipoCb2")).setValorOpcion("Gas");
        set(adicional, "conCb1Prc", 2000);
        set(adicional, "conCb2Acs", 500);
        set(adicional, "conEleTra", 100);

        // The original value ignores both the switched-off pump and the additional component.
        assertEquals(emisOriCli, Pruebas.valor(p, "emisOriCli"), 1e-4);
        // Modified emissions drop the pump's 78 and add 2000 * 0.3 and 100 * 0.65, giving (-78 +
        // 600 + 65) / 1000 = 0.587.
        assertEquals(emisOriCli + (-78f + 2000 * 0.3f + 100 * 0.65f) / 1000, Pruebas.valor(p, "emisModCli"), 1e-4);
        // 500 * 0.25 / 1000 = 0.125 is added to the original 0.11328.
        assertEquals(0.11328f + 500 * 0.25f / 1000, Pruebas.valor(p, "emisModACS"), 1e-5);
        float ePriOriCli = Pruebas.valor(p, "ePriOriCli");
        // -312 + 2600 + 260 = 2548, so 2.548 is added to the original primary energy.
        assertEquals(ePriOriCli + (-120 * 2.6f + 2000 * 1.3f + 100 * 2.6f) / 1000, Pruebas.valor(p, "ePriModCli"), 1e-4);
        // Final energy drops the pump's 120 and adds the 2000 + 500 + 100 = 2600 of the additional
        // component.
        assertEquals(Pruebas.valor(p, "eFinOriTot") + (-120f + 2600f) / 1000, Pruebas.valor(p, "eFinModTot"), 1e-4);
        // The primary index is the modified total primary energy over 250.
        assertEquals(Pruebas.valor(p, "ePriModTot") / 250f, Pruebas.valor(p, "indModPri"), 1e-5);
    }

    @Test
    void unaCalderaSeRepartePorSusDemandasDeCalefaccionYACS() throws Exception {
        ProyectoTalroTra p = Pruebas.importar(Pruebas.proyectoHU(carpeta, true)).getProyecto();
        //Herramienta Unificada: la referencia de climatización es la leída
        assertEquals(25f, Pruebas.valor(p, "emisRefCli"), 1e-6);
        //Caldera1: demanda de calefacción 3600 kWh y de ACS 1200; emisiones 6000 * 0.2 + 120 * 0.6
        assertEquals(1272f / 4 / 200, Pruebas.valor(p, "emisOriACS"), 1e-5);
    }

    @Test
    void lasLetrasCambianEnCadaLimiteDelIndice() throws Exception {
        // A project with no import; with area 1, coefficient 1 and reference 100, conEleIlu equals
        // the emissions and the index is emissions / 100.
        ProyectoTalroTra p = Pruebas.crearAplicacion().getProyecto();
        set(p, "areaSuelo", 1);
        set(p, "coefEmiElec", 1);
        set(p, "emisRefIlu", 100);
        JeEntidad adicional = adicional(p);
        // Pairs sit just below and on each limit of 0.40, 0.65, 1.00, 1.30, 1.60 and 2.00; a value
        // on a limit already takes the next letter.
        float[] emisiones = {39.9f, 40f, 64.9f, 65f, 99.9f, 100f, 129.9f, 130f, 159.9f, 160f, 199.9f, 200f};
        String[] letras = {"A", "B", "B", "C", "C", "D", "D", "E", "E", "F", "F", "G"};
        for (int i = 0; i < emisiones.length; i++) {
            set(adicional, "conEleIlu", emisiones[i]);
            assertEquals(letras[i], letra(p, "caliModIlu"), "emisiones " + emisiones[i]);
            // The additional component never changes the original, which has no lighting emissions
            // and so stays A.
            assertEquals("A", letra(p, "caliOriIlu"));
        }
    }

    @Test
    void unaViviendaSeCalificaConLosLimitesDeSuEtiqueta() throws Exception {
        ProyectoTalroTra p = Pruebas.importar(Pruebas.proyectoHU(carpeta, false)).getProyecto();
        //emisiones 3525.6 kg / 200 m2 = 17.6: entre 15 y 20, "D"; por su índice (17.6 / 40) sería "B"
        assertEquals(17.628f, Pruebas.valor(p, "emisOriTot"), 1e-3);
        assertEquals("D", letra(p, "caliOriTot"));
        assertEquals("B", letra(p, "caliOriCli"));
        ((JePropiedadBoolean) p.getEntidad("Caldera1").getPropiedad("activo")).setValor(false);
        // With Caldera1 switched off, the modified total falls into C.
        assertEquals("C", letra(p, "caliModTot"));
    }

    @Test
    void sinAreaDeSueloLosValoresSonCero() throws Exception {
        // areaSuelo is never set; the values stay 0 rather than dividing by zero, and a zero index
        // grades as A.
        ProyectoTalroTra p = Pruebas.crearAplicacion().getProyecto();
        set(p, "coefEmiElec", 0.5f);
        set(adicional(p), "conEleAcs", 1000);
        assertEquals(0f, Pruebas.valor(p, "emisModACS"), 0);
        assertEquals(0f, Pruebas.valor(p, "indiModTot"), 0);
        assertEquals("A", letra(p, "caliModTot"));
    }
}
