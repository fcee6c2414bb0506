/*
 * Creates an additional component through its action and edits it in the editor panel found in the
 * frame. It checks that the modified lighting emissions and the grading page follow the edit while
 * the original values stay put. It then deletes the component and checks that the modified value
 * returns to the original and the editor hides.
 */
package TalroTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jEner.nucleo.JeEntidad;

import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xhtmlrenderer.simple.XHTMLPanel;

class PanelEdicionCompAdicionalTest {

    @TempDir
    File carpeta;

    /**
     * Reads a private field of PanelEdicionCompAdicional by name through reflection; a renamed
     * field makes getDeclaredField throw NoSuchFieldException.
     */
    private static <T> T campo(Object panel, String nombre) throws Exception {
        Field f = PanelEdicionCompAdicional.class.getDeclaredField(nombre);
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        T t = (T) f.get(panel);
        return t;
    }

    @Test
    void creaEditaYEliminaUnComponenteAdicionalYLaCalificacionLoSigue() throws Exception {
        File inp = Pruebas.proyectoGT(carpeta);
        AplicacionTalroTra aplicacion = Pruebas.importar(inp);
        ProyectoTalroTra p = aplicacion.getProyecto();
        float emisOriIlu = Pruebas.valor(p, "emisOriIlu");

        Pruebas.enEdt(() -> { aplicacion.getAccion("crearCompAdicional").ejecutar(); return null; });
        JeEntidad adicional = p.getEntidad("Componente adicional 1");
        JTabbedPane pestanas = (JTabbedPane) aplicacion.getFrame().getContentPane().getComponent(0);
        PanelEdicionCompAdicional editor = Pruebas.buscar(pestanas, PanelEdicionCompAdicional.class).get(0);
        assertTrue(editor.isVisible());
        assertEquals("Componente adicional 1", ((JTextField) campo(editor, "txtNombre")).getText());
        JComboBox<?> cb1 = campo(editor, "cmbTipoCb1");
        // The fuel 1 combo holds two items, with Gasoleo second.
        assertEquals(2, cb1.getItemCount());
        assertEquals("Gasoleo", cb1.getItemAt(1));

        //el usuario escribe 1000 kWh de electricidad en iluminación y elige el gasóleo como combustible 1
        JTextField conEleIlu = campo(editor, "txtConEleIlu");
        Pruebas.enEdt(() -> {
            conEleIlu.setText("1000");
            // postActionEvent fires the field's action listeners as pressing Enter would, which is
            // what stores the typed value in the entity.
            conEleIlu.postActionEvent();
            cb1.setSelectedIndex(1);
            return null;
        });
        assertEquals(1000f, Pruebas.valor(adicional, "conEleIlu"), 0);
        assertEquals("Gasoleo", adicional.getPropiedad("tipoCb1").toString());
        // 1000 kWh adds 1000 * 0.65 / 1000 = 0.65 to the modified lighting emissions, and the
        // original emissions do not move.
        assertEquals(emisOriIlu + 0.65f, Pruebas.valor(p, "emisModIlu"), 1e-4);
        assertEquals(emisOriIlu, Pruebas.valor(p, "emisOriIlu"), 0);
        // The fourth tab holds the grading page, whose text must show the new value.
        XHTMLPanel calificacion = Pruebas.buscar((java.awt.Container) pestanas.getComponentAt(3), XHTMLPanel.class).get(0);
        assertTrue(calificacion.getDocument().getDocumentElement().getTextContent().contains(p.getPropiedad("emisModIlu").toString()));

        // Deleting the component removes the entity, brings emisModIlu back to the original and
        // hides the editor.
        Pruebas.enEdt(() -> { aplicacion.getAccion("eliminarCompAdicional").ejecutar(); return null; });
        assertNull(p.getEntidad("Componente adicional 1"));
        assertEquals(emisOriIlu, Pruebas.valor(p, "emisModIlu"), 1e-6);
        assertFalse(editor.isVisible());
    }
}
