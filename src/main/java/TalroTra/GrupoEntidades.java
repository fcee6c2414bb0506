/*
 * Entity shown with a table icon, tied to its resource file and marked not savable; the static
 * icon is loaded once and shared by every instance.
 */
package TalroTra;

import jEner.gui.JeUtil;
import jEner.nucleo.JeEntidad;
import jEner.nucleo.JeProyecto;

import javax.swing.ImageIcon;

public class GrupoEntidades extends JeEntidad {

    private static final ImageIcon ICONO = JeUtil.cargarImagen("/TalroTra/imagenes/tabla.png");

    public GrupoEntidades(JeProyecto p) {
        super(p);
        setIcono(ICONO);
        addArchivoRecursos("TalroTra/GrupoEntidades");
        setGuardable(false);
    }
}
