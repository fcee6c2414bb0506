/*
 * Starts the application through main, waits for its window, and checks on the Swing event thread
 * the tab titles and the menu item texts.
 */
package TalroTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AplicacionTalroTraTest {

    @Test
    void mainAbreLaVentanaConSusCuatroPestanasYElMenu() throws Exception {
        AplicacionTalroTra.main(new String[0]);
        JFrame ventana = null;
        // Polls up to 100 times, 100 ms apart, because the window may become visible only after
        // main returns.
        for (int i = 0; i < 100 && ventana == null; i++) {
            Thread.sleep(100);
            for (Frame frame : Frame.getFrames()) {
                if (frame.isVisible() && frame.getTitle().startsWith("TalroTra " + AplicacionTalroTra.VERSION)) {
                    ventana = (JFrame) frame;
                }
            }
        }
        assertTrue(ventana != null, "no se abrió la ventana");
        JFrame v = ventana;
        List<String> pestanas = new ArrayList<>();
        List<String> menu = new ArrayList<>();
        // Swing components are read on the event thread; the window is disposed there so it does
        // not outlive the test.
        SwingUtilities.invokeAndWait(() -> {
            JTabbedPane tabs = (JTabbedPane) v.getContentPane().getComponent(0);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                pestanas.add(tabs.getTitleAt(i));
            }
            for (int i = 0; i < v.getJMenuBar().getMenuCount(); i++) {
                JMenu m = v.getJMenuBar().getMenu(i);
                for (int j = 0; j < m.getItemCount(); j++) {
                    menu.add(m.getItem(j).getText());
                }
            }
            v.dispose();
        });
        assertEquals(List.of("Componentes originales", "Componentes adicionales", "Datos horarios", "Calificación"), pestanas);
        // containsAll lets the menus hold other items too; the message shows the actual list.
        assertTrue(menu.containsAll(List.of("Importar resultados...", "Abrir proyecto...", "Guardar proyecto", "Informe PDF...",
                "Buscar una versión nueva", "Salir", "Desactivar", "Volver a activar", "Escribir CSV...")), menu.toString());
    }
}
