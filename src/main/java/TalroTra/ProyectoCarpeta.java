/*
 * Project type that, on creation, loads its resource file and a shared icon from
 * /TalroTra/imagenes/carpeta.png. It returns its application cast to AplicacionTalroTra, and
 * crearEntidad throws UnsupportedOperationException for every type.
 */
package TalroTra;

import jEner.gui.JeUtil;
import jEner.nucleo.JeAplicacion;
import jEner.nucleo.JeProyecto;

import javax.swing.ImageIcon;

public class ProyectoCarpeta extends JeProyecto {

	//icono
	private static final ImageIcon ICONO = JeUtil.cargarImagen( "/TalroTra/imagenes/carpeta.png" );	
	
	public ProyectoCarpeta( JeAplicacion aplicacion ) {
		super( aplicacion );

		addArchivoRecursos( "TalroTra/ProyectoCarpeta" );
		setIcono( ICONO );
	}

	public AplicacionTalroTra getAplicacionCalenerGR() {
		return (AplicacionTalroTra)super.getAplicacion();
	}

	@Override
	public void crearEntidad( String tipo ) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
