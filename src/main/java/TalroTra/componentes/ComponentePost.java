package TalroTra.componentes;

import TalroTra.ProyectoTalroTra;

import jEner.nucleo.JeEntidad;
import jEner.nucleo.JeProyecto;

/**
 * Base de los componentes del edificio tras la calificación (originales y adicionales)
 */
public abstract class ComponentePost extends JeEntidad {

    public ComponentePost(JeProyecto p) {
        super(p);
    }

    public ProyectoTalroTra getProyectoPC() {
        // This cast throws if the entity belongs to a project of another type.
        return (ProyectoTalroTra) getProyecto();
    }

    /** El texto (un nombre) escrito para las páginas XHTML: sin '&', '<' ni '>' sueltos, que pueden dejarlas sin mostrar. */
    public static String escaparHtml(String texto) {
        // '&' is replaced first so that the '&' of the inserted entities is not escaped again.
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
