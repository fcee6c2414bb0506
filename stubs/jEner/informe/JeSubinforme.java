/* Stand-in for the maker's jEner framework (jEner.informe), which is not served: it hands on to JasperReports. */
package jEner.informe;

import jEner.nucleo.JeEntidad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

/**
 * Lista de componentes de un informe: una fila por componente, con el texto de las propiedades que se nombran.
 */
public class JeSubinforme {

    private final ArrayList<JeEntidad> componentes = new ArrayList<>();
    private final ArrayList<String> propiedades = new ArrayList<>();

    public void addComponente(JeEntidad componente) {
        componentes.add(componente);
    }

    public void addPropiedad(String propiedad) {
        propiedades.add(propiedad);
    }

    JRMapCollectionDataSource getDatos() {
        ArrayList<Map<String, ?>> filas = new ArrayList<>();
        for (JeEntidad componente : componentes) {
            HashMap<String, Object> fila = new HashMap<>();
            for (String propiedad : propiedades) {
                fila.put(propiedad, componente.getPropiedad(propiedad).toString());
            }
            filas.add(fila);
        }
        return new JRMapCollectionDataSource(filas);
    }
}
