/* Stand-in for the maker's jEner framework (jEner.nucleo), which is not served: only what TalroTra calls. */
package jEner.nucleo;

import java.util.LinkedHashMap;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Aplicación: sus acciones por nombre, sus textos, su ventana y sus tareas.
 */
public abstract class JeAplicacion {

    private final LinkedHashMap<String, JeAccion> acciones = new LinkedHashMap<>();
    private final ResourceBundle recursos;
    private final JLabel etiquetaEstado = new JLabel(" ");
    private JFrame frame;
    private ImageIcon icono;

    protected JeAplicacion(String archivoRecursos) {
        recursos = ResourceBundle.getBundle(archivoRecursos.replace('/', '.'));
    }

    public String getRecurso(String clave) {
        return recursos.containsKey(clave) ? recursos.getString(clave) : clave;
    }

    public void addAccion(String nombre, JeAccion.Ejecutable ejecutable) {
        acciones.put(nombre, new JeAccion(this, nombre, ejecutable));
    }

    public JeAccion getAccion(String nombre) {
        return acciones.get(nombre);
    }

    public JFrame getFrame() {
        return frame;
    }

    protected void setFrame(JFrame frame) {
        this.frame = frame;
    }

    public ImageIcon getIcono() {
        return icono;
    }

    protected void setIcono(ImageIcon icono) {
        this.icono = icono;
    }

    /** Barra de estado, donde se ven los mensajes de las tareas. */
    public JLabel getEtiquetaEstado() {
        return etiquetaEstado;
    }

    /** Ejecuta la tarea en un hilo propio, mostrando sus mensajes en la barra de estado. */
    public Thread ejecutarTarea(JeTarea tarea) {
        tarea.addOyente((tipo, valor) -> {
            if (tipo.equals("mensaje")) {
                SwingUtilities.invokeLater(() -> etiquetaEstado.setText(String.valueOf(valor)));
            }
        });
        Thread hilo = new Thread(() -> {
            tarea.ejecutar();
            SwingUtilities.invokeLater(() -> etiquetaEstado.setText(" "));
        }, tarea.getClass().getSimpleName());
        hilo.start();
        return hilo;
    }
}
