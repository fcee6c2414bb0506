package TalroTra.componentes;

import jEner.nucleo.JeEntidad;
import jEner.nucleo.JeProyecto;
import jEner.propiedad.JePropiedadFloat;
import jEner.propiedad.JePropiedadList;
import jEner.propiedad.JePropiedadString;

import java.util.ArrayList;

/**
 * Componente añadido por el usuario: consumo anual (kWh) por servicio de electricidad y de dos combustibles.
 * Servicios: Prf producción de frío, Prc producción de calor, Trw transporte de agua, Tra transporte de aire,
 * Acs agua caliente sanitaria, Ilu iluminación.
 */
public class ComponenteAdicional extends ComponentePost {

    public static final String[] SERVICIOS = {"Prf", "Prc", "Trw", "Tra", "Acs", "Ilu"};
    public static final String[] ENERGIAS = {"Ele", "Cb1", "Cb2"};

    private final JePropiedadList tipoCb1;
    private final JePropiedadList tipoCb2;

    public ComponenteAdicional(JeProyecto p) {
        super(p);
        addPropiedad(new JePropiedadString("descripcion", this, ""));
        addPropiedad(tipoCb1 = new JePropiedadList("tipoCb1", this, 0, getCombustibles()));
        addPropiedad(tipoCb2 = new JePropiedadList("tipoCb2", this, 0, getCombustibles()));
        for (String energia : ENERGIAS) {
            for (String servicio : SERVICIOS) {
                addPropiedad(new JePropiedadFloat("con" + energia + servicio, this, 0f));
            }
        }
    }

    /** Nombres de los combustibles del proyecto. */
    private String[] getCombustibles() {
        ArrayList<String> nombres = new ArrayList<>();
        for (JeEntidad combustible : getProyecto().getEntidadClase(Combustible.class)) {
            nombres.add(combustible.toString());
        }
        return nombres.toArray(new String[0]);
    }

    @Override
    public void lecturaFinalizada() {
        super.lecturaFinalizada();
        //los combustibles pueden haber cambiado con una nueva importación
        for (JePropiedadList tipoCb : new JePropiedadList[]{tipoCb1, tipoCb2}) {
            String actual = tipoCb.toString();
            tipoCb.setOpciones(getCombustibles());
            if (tipoCb.getValorOpcion(actual) >= 0) {
                tipoCb.setValorOpcion(actual);
            }
        }
    }
}
