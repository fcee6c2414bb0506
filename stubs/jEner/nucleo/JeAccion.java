/* Stand-in for the maker's jEner framework (jEner.nucleo), which is not served: only what TalroTra calls. */
package jEner.nucleo;

import jEner.gui.JeUtil;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Acción de la aplicación con nombre; su Action de Swing la ejecuta, y un fallo llega al usuario como mensaje.
 */
public class JeAccion {

    public interface Ejecutable {
        void ejecutar() throws Exception;
    }

    private final JeAplicacion aplicacion;
    private final String nombre;
    private final Ejecutable ejecutable;
    private final Action action;

    public JeAccion(JeAplicacion aplicacion, String nombre, Ejecutable ejecutable) {
        this.aplicacion = aplicacion;
        this.nombre = nombre;
        this.ejecutable = ejecutable;
        action = new AbstractAction(aplicacion.getRecurso("accion_" + nombre)) {
            @Override
            public void actionPerformed(ActionEvent e) {
                ejecutar();
            }
        };
    }

    public Action getAction() {
        return action;
    }

    public void ejecutar() {
        try {
            ejecutable.ejecutar();
        } catch (Exception ex) {
            Logger.getLogger(JeAccion.class.getName()).log(Level.WARNING, nombre, ex);
            JeUtil.mostrarMensajeError(aplicacion, ex.getMessage() != null ? ex.getMessage() : ex.toString());
        }
    }
}
