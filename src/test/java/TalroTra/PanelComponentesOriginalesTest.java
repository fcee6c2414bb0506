/*
 * Drives the panel of original components in the first tab of an application that has imported the
 * CALENER-GT example. It checks the type filter options and the row counts before and after
 * filtering. Selecting a row shows its page and enables only the matching activate or deactivate
 * action. Running those actions flips the entity's activo flag, and the table and actions follow.
 */
package TalroTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jEner.gui.JeTabla;
import jEner.nucleo.JeEntidad;
import jEner.propiedad.JePropiedadBoolean;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xhtmlrenderer.simple.XHTMLPanel;

class PanelComponentesOriginalesTest {

    @TempDir
    File carpeta;

    @Test
    void filtraPorTipoMuestraLaPaginaYDesactivaYReactiva() throws Exception {
        File inp = Pruebas.proyectoGT(carpeta);
        AplicacionTalroTra aplicacion = Pruebas.importar(inp);
        // The content pane's first component is the tabbed pane; its first tab holds this panel.
        Container pestana = (Container) ((JTabbedPane) aplicacion.getFrame().getContentPane().getComponent(0)).getComponentAt(0);
        // buscar walks the component tree depth first, so these are the first table and the first
        // combo box found in the tab.
        JeTabla tabla = Pruebas.buscar(pestana, JeTabla.class).get(0);
        JComboBox<?> filtro = Pruebas.buscar(pestana, JComboBox.class).get(0);

        List<Object> opciones = new ArrayList<>();
        for (int i = 0; i < filtro.getItemCount(); i++) {
            opciones.add(filtro.getItemAt(i));
        }
        // The first option shows everything; the rest are the component types present in the
        // example.
        assertEquals(List.of("Todos los componentes", "Combustible", "Espacio", "Sistema secundario", "Zona", "Planta enfriadora",
                "Caldera", "Torre de refrigeración", "Bomba"), opciones);
        // With no filter the table lists all 11 original components.
        assertEquals(11, tabla.getRowCount());

        // Filtering by Caldera leaves 2 rows, with Cal1 first.
        Pruebas.enEdt(() -> { filtro.setSelectedItem("Caldera"); return null; });
        assertEquals(2, tabla.getRowCount());
        assertEquals("Cal1", tabla.getValueAt(0, 0));

        // Selecting the row loads that component's page into the XHTMLPanel and sets which action
        // is enabled.
        Pruebas.enEdt(() -> { tabla.setRowSelectionInterval(0, 0); return null; });
        XHTMLPanel pagina = Pruebas.buscar(pestana, XHTMLPanel.class).get(0);
        assertTrue(pagina.getDocument().getDocumentElement().getTextContent().contains("Cal1 (Caldera)"));
        assertTrue(aplicacion.getAccion("desactivarComponente").getAction().isEnabled());
        assertFalse(aplicacion.getAccion("activarComponente").getAction().isEnabled());

        JeEntidad cal1 = aplicacion.getProyecto().getEntidad("Cal1");
        Pruebas.enEdt(() -> { aplicacion.getAccion("desactivarComponente").ejecutar(); return null; });
        assertFalse(((JePropiedadBoolean) cal1.getPropiedad("activo")).getValor());
        // Column 2 of the table shows the activo flag.
        assertEquals(Boolean.FALSE, tabla.getValueAt(0, 2));
        assertTrue(aplicacion.getAccion("activarComponente").getAction().isEnabled());
        assertFalse(aplicacion.getAccion("desactivarComponente").getAction().isEnabled());

        Pruebas.enEdt(() -> { aplicacion.getAccion("activarComponente").ejecutar(); return null; });
        assertTrue(((JePropiedadBoolean) cal1.getPropiedad("activo")).getValor());

        Pruebas.enEdt(() -> { filtro.setSelectedIndex(0); return null; });
        assertEquals(11, tabla.getRowCount());
    }
}
